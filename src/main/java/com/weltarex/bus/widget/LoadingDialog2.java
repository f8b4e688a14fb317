/*
 * Shows a loading dialog that cycles through tip strings with fade-out and fade-in animations.
 * Builder collects the activity and a string-array resource of tips; create copies the tips into
 * the dialog's TipHolder before calling show, so they are in place when onCreate binds the text
 * view and starts the cycle. The cycle runs on a Handler. A tick shows the next tip and schedules
 * a hide three seconds later; the end of the hide animation sends a tick and a show; and the show
 * fades the text back in. dismiss removes pending messages and drops the handler, which ends the
 * cycle.
 */
package com.weltarex.bus.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.weltarex.bus.R;

import java.util.Random;

public class LoadingDialog2 extends Dialog {

    /**
     * Handler message codes: hide fades the tip out, show fades it in, and tick, like any other
     * code, advances to the next tip.
     */
    private final int MSG_HIDE = 1;
    private final int MSG_SHOW = 2;
    private final int MSG_TICK = 3;
    private Activity activity;
    private Handler handler;
    /**
     * Created in the constructor so Builder can fill in its tips before the dialog is shown.
     */
    private TipHolder holder = null;
    /**
     * -1 means no tip has been shown yet; the first tick replaces it with a random start.
     */
    private int tipIndex = -1;

    /**
     * Builder.create is the path that supplies tips and shows the dialog.
     */
    protected LoadingDialog2(Activity activity) {
        super(activity, R.style.common_dialog);
        this.activity = activity;

        holder = new TipHolder();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (PatchDispatcher.getPatch(985, 1) != null) {
            PatchDispatcher.getPatch(985, 1).dispatch(1, new Object[]{savedInstanceState}, this);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.bus_loading_dialog);

            // startTips needs the text view, so the view is bound just before the cycle starts.
            holder.tipView = (TextView) findViewById(R.id.loading_content_tv);
            holder.startTips();
        }

    }

    @Override
    public void dismiss() {

        if (PatchDispatcher.getPatch(985, 2) != null) {
            PatchDispatcher.getPatch(985, 2).dispatch(2, new Object[]{}, this);
        } else {
            // Clearing messages and nulling the handler stops the cycle; a hide animation that
            // ends later finds handler null and sends nothing.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            super.dismiss();
        }
    }


    /**
     * Call setTips before create; without tips the dialog still shows, but no cycle starts.
     */
    public static class Builder {

        private Params params = null;

        private static class Params {
            public Activity activity = null;
            public String[] tips = null;

            public Params(Activity activity) {
                this.activity = activity;
            }


            /**
             * Copies the tip array reference into the holder, which startTips reads.
             */
            public void apply(TipHolder holder) {
                if (PatchDispatcher.getPatch(987, 1) != null) {
                    PatchDispatcher.getPatch(987, 1).dispatch(1, new Object[]{holder}, this);
                } else {

                    holder.tips = this.tips;
                }
            }
        }


        public Builder(Activity activity) {
            this.params = new Params(activity);
        }



        /**
         * The array is read from the activity's resources now, not at show time; returns this for
         * chaining.
         */
        public Builder setTips(int tipResId) {
            if (PatchDispatcher.getPatch(986, 1) != null) {
                return (Builder) PatchDispatcher.getPatch(986, 1).dispatch(1, new Object[]{tipResId}, this);
            } else {
                String[] tips = this.params.activity.getResources().getStringArray(tipResId);
                this.params.tips = tips;
                return this;
            }

        }



        /**
         * Builds, fills and shows the dialog in that order and returns it already visible; apply
         * must come before show, because show triggers onCreate, which starts the tips.
         */
        public LoadingDialog2 create() {


            if (PatchDispatcher.getPatch(986, 2) != null) {
                return (LoadingDialog2) PatchDispatcher.getPatch(986, 2).dispatch(2, new Object[]{}, this);
            } else {
                LoadingDialog2 dialog = new LoadingDialog2(this.params.activity);
                this.params.apply(dialog.holder);
                dialog.show();
                return dialog;
            }

        }

    }

    private class TipHolder {
        private String[] tips = null;
        private TextView tipView = null;


        private void startTips() {
            if (PatchDispatcher.getPatch(988, 1) != null) {
                PatchDispatcher.getPatch(988, 1).dispatch(1, new Object[]{}, this);
            } else {
                // With no text view, or with a null or empty tip array, no handler is created and
                // the text stays as the layout defines it.
                if (tipView != null && tips != null && tips.length > 0) {
                    // Handler(Callback) binds to the looper of the thread that runs onCreate, so
                    // all messages are handled there.
                    handler = new Handler(new Handler.Callback() {
                        @Override
                        public boolean handleMessage(Message msg) {
                            if (PatchDispatcher.getPatch(989, 1) != null) {
                                return (Boolean) PatchDispatcher.getPatch(989, 1).dispatch(1, new Object[]{msg}, this);
                            } else {
                                if (msg != null) {
                                    if (MSG_HIDE == msg.what) {
                                        //隐藏动画
                                        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.hiden_ani);
                                        // Fill-after keeps the text hidden once the animation
                                        // ends, until the show animation runs.
                                        animation.setFillEnabled(true);
                                        animation.setFillAfter(true);
                                        animation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                if (PatchDispatcher.getPatch(990, 1) != null) {
                                                    PatchDispatcher.getPatch(990, 1).dispatch(1, new Object[]{animation}, this);
                                                }
                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                if (PatchDispatcher.getPatch(990, 2) != null) {
                                                    PatchDispatcher.getPatch(990, 2).dispatch(2, new Object[]{animation}, this);
                                                } else {
                                                    if (handler != null) {
                                                        // Tick is queued before show, so the new tip text is
                                                        // set while it is hidden and then faded in.
                                                        handler.sendEmptyMessage(MSG_TICK);
                                                        handler.sendEmptyMessage(MSG_SHOW);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {
                                                if (PatchDispatcher.getPatch(990, 3) != null) {
                                                    PatchDispatcher.getPatch(990, 3).dispatch(3, new Object[]{animation}, this);
                                                }

                                            }
                                        });

                                        if (tipView != null) {
                                            tipView.startAnimation(animation);
                                        }
                                    } else if (MSG_SHOW == msg.what) {
                                        if (tipView != null) {
                                            //渐显动画
                                            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.show_ani);
                                            animation.setFillEnabled(true);
                                            animation.setFillAfter(true);
                                            tipView.startAnimation(animation);
                                        }
                                    } else {
                                        if (tips != null && tipView != null) {
                                            // With three tips, a random start of 2 becomes 3 after
                                            // the increment and shows tips[0]; later ticks show
                                            // tips[1], tips[2], tips[0] and so on.
                                            if (tipIndex < 0) {
                                                Random random = new Random();
                                                tipIndex = random.nextInt(tips.length);
                                            }

                                            tipIndex++;
                                            tipView.setText(tips[tipIndex % tips.length]);
                                            if (handler != null) {
                                                // Each tip stays three seconds before the next hide.
                                                handler.sendEmptyMessageDelayed(MSG_HIDE, 3000);
                                            }
                                        }

                                    }

                                }

                                // Returning false lets the Handler also call its own
                                // handleMessage, which this plain Handler leaves empty.
                                return false;
                            }
                        }
                    });

                    // The first tick runs on a later pass of the looper and sets the first tip
                    // without a fade.
                    handler.sendEmptyMessage(MSG_TICK);
                }
            }

        }

    }



}
