/*
 * Draws a vertical timetable of a train's stops: one node bitmap per station, stacked top to
 * bottom, with a vertical segment joining each node to the next. Each row has a gap label and the
 * station name to the left of its node, and arrival and departure times to the right. The caller
 * supplies the station list and a start/end index pair. Those indices decide which nodes get the
 * highlighted bitmap and which segments are solid rather than dashed. Every non-empty draw pass
 * reconfigures all paints and remeasures glyph sizes before laying out rows, so all geometry is
 * recomputed from resources and the screen width. Every method other than the constructors first
 * asks PatchDispatcher for a patch under its own id; when one exists, it hands over its arguments
 * and skips its own body.
 */
package com.zt.train.uc;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

import com.hotfix.patchdispatcher.PatchDispatcher;
import com.zt.base.model.train6.StopStation;
import com.zt.train.R;

import java.util.ArrayList;

public class StopStationsView extends View {
	
    public static final float scale = 1.0f;
    public static final int minMinute = 30;
    
	/**
	 * Only the three text paints get a text size. Segments and the node column are positioned from
	 * resources and bitmap sizes, not from these paints.
	 */
	private Paint defaultPaint = new Paint();
	private Paint durationPaint = new Paint();
	private Paint dividerPaint = new Paint();
	private Paint dashPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	
	private Paint namePaint = new Paint();
	private Paint timePaint = new Paint();
	private Paint departureTimePaint = new Paint();
	
	/**
	 * Approximate one-character sizes filled by measureCharWidths. drawStations adds half of each
	 * to a row's vertical centre so that text baselines sit roughly level with the node's middle.
	 * They stay 0 until the first draw pass runs.
	 */
	private float nameCharWidth = 0, durationCharWidth = 0, timeCharWidth = 0, departureCharWidth = 0;
	
	/**
	 * Positions in stationModels of the highlighted start and end stops. Both default to 0. In
	 * that case index 0 gets the highlighted node and every segment is dashed, because index >= 0
	 * holds for every row.
	 */
	private int startIndex = 0, endIndex = 0;
	
	/**
	 * Whole display width in pixels, read once at construction. The node column is placed relative
	 * to half of it, not to this view's own measured width.
	 */
	private int screenWidth = 0;
	
	/**
	 * Stops in top-to-bottom drawing order. A null or empty list makes onDraw draw nothing.
	 */
	private ArrayList<StopStation> stationModels = null;

	/**
	 * Each constructor captures the display width before any layout or draw pass.
	 */
	public StopStationsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initScreenWidth(context);
	}
	public StopStationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScreenWidth(context);
    }
	public StopStationsView(Context context) {
		super(context);
		initScreenWidth(context);
    }
	
	private void initScreenWidth(Context context) {
	    if (PatchDispatcher.getPatch(6502, 1) != null)
        {
            PatchDispatcher.getPatch(6502, 1).dispatch(1, new Object[]{context}, this);
            return;
        }

		// getDefaultDisplay().getWidth() reports the full display, not the space the parent gives
		// this view.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    if (PatchDispatcher.getPatch(6502, 2) != null)
        {
            PatchDispatcher.getPatch(6502, 2).dispatch(2, new Object[]{widthMeasureSpec, heightMeasureSpec}, this);
            return ;
        }

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	    if (PatchDispatcher.getPatch(6502, 3) != null)
        {
            // The boolean travels in the argument array as byte 1 or 0.
            PatchDispatcher.getPatch(6502, 3).dispatch(3, new Object[]{changed ? (byte) 1 : (byte) 0, left, top, right, bottom}, this);
            return ;
        }

		super.onLayout(changed, left, top, right, bottom);
	}
	
	public ArrayList<StopStation> getStationModels() {
	    if (PatchDispatcher.getPatch(6502, 4) != null)
        {
            return (ArrayList<StopStation>) PatchDispatcher.getPatch(6502, 4).dispatch(4, new Object[0], this);
        }

		return stationModels;
	}

	public void setStationModels(ArrayList<StopStation> stationModels) {
	    if (PatchDispatcher.getPatch(6502, 5) != null)
        {
            PatchDispatcher.getPatch(6502, 5).dispatch(5, new Object[]{stationModels}, this);
            return ;
        }

		// Stores the reference only; the rows change on the next onDraw.
		this.stationModels = stationModels;
	}
	
	public void setStartEndStationPosition(int start, int end) {
	    if (PatchDispatcher.getPatch(6502, 6) != null)
        {
            PatchDispatcher.getPatch(6502, 6).dispatch(6, new Object[]{start, end}, this);
            return ;
        }

		// Positions outside 0..size-1 match no node, so no node is highlighted. Segment styles
		// still follow the < and >= comparisons in drawStations.
		this.startIndex = start;
		this.endIndex = end;
	}
	
	private void configurePaints() {
	    if (PatchDispatcher.getPatch(6502, 7) != null)
        {
            PatchDispatcher.getPatch(6502, 7).dispatch(7, new Object[0], this);
            return ;
        }

		// All text paints share the same bold, antialiased, shader-free setup; only the size and
		// colour calls differ between them.
		defaultPaint.setTypeface(null);
		defaultPaint.setAntiAlias(true);
		defaultPaint.setShader(null);
		defaultPaint.setFakeBoldText(true);
		
		durationPaint.setTypeface(null);
		durationPaint.setAntiAlias(true);
		durationPaint.setShader(null);
		durationPaint.setFakeBoldText(true);
		durationPaint.setColor(Color.WHITE);
		durationPaint.setTextSize(getResources().getDimension(R.dimen.text_size_14));
		
		dividerPaint.setTypeface(null);
		dividerPaint.setAntiAlias(true);
		dividerPaint.setShader(null);
		dividerPaint.setColor(Color.WHITE);
		dividerPaint.setFakeBoldText(true);
		
		// Stroke style is what lets drawPath render the path as a line. The later setColor(WHITE)
		// is the colour in effect. The dash pattern is 20 px on and 10 px off, repeating every 30
		// px, with a phase of 1.
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setColor(Color.DKGRAY);
		dashPaint.setColor(Color.WHITE);
		DashPathEffect effects = new DashPathEffect(new float[] {20, 10, 20, 10}, 1);
		dashPaint.setPathEffect(effects);
		
		namePaint.setTypeface(null);
		namePaint.setAntiAlias(true);
		namePaint.setShader(null);
		namePaint.setFakeBoldText(true);
		namePaint.setColor(Color.WHITE);
		namePaint.setTextSize(getResources().getDimension(R.dimen.text_size_14));
		
		timePaint.setTypeface(null);
		timePaint.setAntiAlias(true);
		timePaint.setShader(null);
		timePaint.setFakeBoldText(true);
		timePaint.setColor(Color.WHITE);
		timePaint.setTextSize(getResources().getDimension(R.dimen.text_size_14));
		
		departureTimePaint.setTypeface(null);
		departureTimePaint.setAntiAlias(true);
		departureTimePaint.setShader(null);
		departureTimePaint.setFakeBoldText(true);
		departureTimePaint.setColor(Color.WHITE);
		departureTimePaint.setTextSize(getResources().getDimension(R.dimen.text_size_14));
		// Must stay after the setTextSize calls, because the measured glyph bounds depend on each
		// paint's current size.
		measureCharWidths();
	}
	
	private void measureCharWidths() {
        if (PatchDispatcher.getPatch(6502, 8) != null)
        {
            PatchDispatcher.getPatch(6502, 8).dispatch(8, new Object[0], this);
            return ;
        }

		Rect rect = new Rect();
		// Only the first character of the literal is measured (end index 1). Its bounds width
		// stands in for one CJK glyph's size, and drawStations also uses it as a vertical offset.
		namePaint.getTextBounds("上海", 0, 1, rect);
		nameCharWidth = rect.width();
		durationPaint.getTextBounds("上海", 0, 1, rect);
		durationCharWidth = rect.width();
		timePaint.getTextBounds("上海", 0, 1, rect);
		timeCharWidth = rect.width();
		departureTimePaint.getTextBounds("上海", 0, 1, rect);
		departureCharWidth = rect.width();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    if (PatchDispatcher.getPatch(6502, 9) != null)
        {
            PatchDispatcher.getPatch(6502, 9).dispatch(9, new Object[]{canvas}, this);
            return ;
        }

		super.onDraw(canvas);
		if(this.stationModels == null || this.stationModels.isEmpty()){
			return;
		} else {
			drawStations(canvas);
		}
	}
	
	private void drawStations(Canvas canvas) {
	    if (PatchDispatcher.getPatch(6502, 10) != null)
        {
            PatchDispatcher.getPatch(6502, 10).dispatch(10, new Object[]{canvas}, this);
            return ;
        }

		// Paints are reset and remeasured on each pass, so resource or size changes take effect on
		// the next draw.
		configurePaints();
    	
    	Resources res = getResources();
    	// Both bitmaps are decoded on each pass. nodeWidth and nodeHeight are read from the
    	// highlighted bitmap and used to position both kinds of node.
    	Bitmap bmpStart = BitmapFactory.decodeResource(res, R.drawable.train_bg_pass);
    	Bitmap bmpStartNot = BitmapFactory.decodeResource(res, R.drawable.train_bg_pass_not);
    	float nodeWidth = bmpStart.getWidth();
    	float nodeHeight = bmpStart.getHeight();
    	
    	// Left edge of the node column is half the screen width (integer division) minus a
    	// resource offset. For example, a 1080 px screen and a 10 px dimension give x = 530. The
    	// first node's top is one resource dimension down from 0.
    	float moreBottomNodeOffsetX = screenWidth / 2 - getResources().getDimension(R.dimen.text_size_10);
    	float moreBottomNodeOffsetY = 0 + getResources().getDimension(R.dimen.text_size_20);
    	
    	// Segments run down the horizontal centre of the node bitmaps.
    	float lastLineOffsetX = moreBottomNodeOffsetX + nodeWidth / 2;
    	
    	float lastLineOffsetY = moreBottomNodeOffsetY;

		// Vertical gap between one node's bottom and the next node's top; each segment spans
		// exactly this gap.
		int stopHeightLocal = (int) getResources().getDimension(R.dimen.px_110);
		int len = this.stationModels.size();
		for (int index = 0; index < len; index++) {
			// Every row but the last draws a segment down to the next node. The last row draws
			// only its texts and node.
			if (index <= len - 2) {
				float lineSpaceY = stopHeightLocal;
				float stopLineOffsetY = moreBottomNodeOffsetY + nodeHeight;
				
				String station = this.stationModels.get(index).getName();
				String departceTime = this.stationModels.get(index).getDeparture_time();
				String arriveTime = this.stationModels.get(index).getArrival_time();
				
				String paddingTime;
				// The first row shows a fixed label in place of a duration.
				if (index == 0) {
					paddingTime = "始发";
				} else {
					paddingTime = this.stationModels.get(index).getDuration();
				}
				
				// Left-side texts are right-aligned against the node: the label ends px_60 left of
				// the node edge, and the name ends px_40 left of the label. Each string's width
				// therefore shifts its start x. Casting to int snaps positions to whole pixels.
				float paddingTimeX = (int) (moreBottomNodeOffsetX - 
						getResources().getDimension(R.dimen.px_60) - 
						durationPaint.measureText(paddingTime));
				// Baseline is node top plus half the node height plus half the glyph size, which
				// puts the text's middle near the node's middle.
				float paddingTimeY = (int) (durationCharWidth / 2 + moreBottomNodeOffsetY + nodeHeight / 2);
				float stationX = (int) (paddingTimeX - 
						getResources().getDimension(R.dimen.px_40) - 
						namePaint.measureText(station));
				float stationY = (int) (nodeHeight / 2 + moreBottomNodeOffsetY + nameCharWidth / 2);
				float arriveTimeX = (int) (moreBottomNodeOffsetX + getResources().getDimension(R.dimen.px_80));
				float arriveTimeY = (int) (nodeHeight / 2 + moreBottomNodeOffsetY + timeCharWidth / 2);
				// Departure x is offset by the width of a fixed five-character time sample. The
				// departure column therefore starts at the same x in every row, whatever the
				// arrival text measures.
				float departTimeX = (int) (arriveTimeX + 
						getResources().getDimension(R.dimen.px_40) + 
						timePaint.measureText("08:10"));
				float departTimeY = (int) (nodeHeight / 2 + moreBottomNodeOffsetY + timeCharWidth / 2);
				
				// draw paddingTime
				canvas.drawText(paddingTime, paddingTimeX, paddingTimeY, durationPaint);
				// draw station
				canvas.drawText(station, stationX, stationY, namePaint);
				// draw arrive time
				canvas.drawText(arriveTime, arriveTimeX, arriveTimeY, namePaint);
				// draw depart time
				canvas.drawText(departceTime, departTimeX, departTimeY, departureTimePaint);
				// draw divider line
				if ((index < startIndex) || (index >= endIndex)) {
					// Reached when index < startIndex or index >= endIndex, so only startIndex <=
					// index < endIndex gets a solid segment. For example, with start 2 and end 5,
					// the segments below nodes 2, 3 and 4 are solid and all others are dashed.
					Path path = new Path();
					path.moveTo(lastLineOffsetX, lastLineOffsetY + nodeHeight);
					path.lineTo(lastLineOffsetX, lastLineOffsetY + nodeHeight + lineSpaceY);
					// 画虚线
					canvas.drawPath(path, dashPaint);
				} else {
					canvas.drawLine(lastLineOffsetX, lastLineOffsetY + nodeHeight, 
							lastLineOffsetX, lastLineOffsetY + nodeHeight + lineSpaceY, dividerPaint);
				}
				// draw circle
				if ((index == startIndex) || (index == endIndex)) {
					// Only the two endpoint indices get the highlighted bitmap; stops between them
					// use the other one.
					canvas.drawBitmap(bmpStart, moreBottomNodeOffsetX, moreBottomNodeOffsetY, null);
				} else {
					canvas.drawBitmap(bmpStartNot, moreBottomNodeOffsetX, moreBottomNodeOffsetY, null);
				}
				
				// The next row begins one node height plus the gap below this one. For example,
				// with node height 30, gap 110 and a first top of 20, node tops fall at 20, 160
				// and 300.
				lastLineOffsetY = stopLineOffsetY + lineSpaceY;
				moreBottomNodeOffsetY = lastLineOffsetY;
			} else {
				String station = this.stationModels.get(index).getName();
				String departceTime = this.stationModels.get(index).getDeparture_time();
				String arriveTime = this.stationModels.get(index).getArrival_time();
				
				// Last row follows the same column rules, with a fixed end label in place of a
				// duration.
				float paddingTimeX = (int) (moreBottomNodeOffsetX - 
						getResources().getDimension(R.dimen.px_60) - 
						durationPaint.measureText("终点"));
				float paddingTimeY = (int) (durationCharWidth / 2 + moreBottomNodeOffsetY + nodeHeight / 2);
				float stationX = (int) (paddingTimeX - 
						getResources().getDimension(R.dimen.px_40) - 
						namePaint.measureText(station));
				float stationY = (int) (nodeHeight / 2 + moreBottomNodeOffsetY + nameCharWidth / 2);
				float arriveTimeX = (int) (moreBottomNodeOffsetX + getResources().getDimension(R.dimen.px_80));
				float arriveTimeY = (int) (nodeHeight / 2 + moreBottomNodeOffsetY + timeCharWidth / 2);
				// Unlike the other rows, the departure offset here uses this row's own arrival
				// string width.
				float departTimeX = (int) (arriveTimeX + 
						getResources().getDimension(R.dimen.px_40) + 
						timePaint.measureText(arriveTime));
				float departTimeY = (int) (nodeHeight / 2 + moreBottomNodeOffsetY + timeCharWidth / 2);
				
				// draw paddingTime
				canvas.drawText("终点", paddingTimeX, paddingTimeY, durationPaint);
				// draw station
				canvas.drawText(station, stationX, stationY, namePaint);
				// draw arrive time
				canvas.drawText(arriveTime, arriveTimeX, arriveTimeY, namePaint);
				// draw depart time
				canvas.drawText(departceTime, departTimeX, departTimeY, departureTimePaint);
				
				// draw circle
				if ((index == startIndex) || (index == endIndex)) {
					canvas.drawBitmap(bmpStart, moreBottomNodeOffsetX, moreBottomNodeOffsetY, null);
				} else {
					canvas.drawBitmap(bmpStartNot, moreBottomNodeOffsetX, moreBottomNodeOffsetY, null);
				}
			}
    	}
	}

}
