/*
 * Hosts a screen that switches between loading, empty, error and content states through a
 * UIEmptyLayout. onCreate builds the layout and forwards its load request to the overridable
 * onLoadData. Subclasses may set custom views and listeners, then call initEmptyView on their root
 * view, and later call stopRefresh with a result so that it picks the state. The class also
 * registers with EventBus, tracks the activity in AppManager, and forwards each lifecycle step to
 * BaseApplication and MobclickAgent. Touch events are wrapped by a user-action tracker.
 */
package com.zt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.ctrip.fx.ubt.missile.client.MethodWrapper;
import com.ctrip.fx.ubt.missile.client.SingletonFactory;
import com.ctrip.ubt.mobile.UBTUserActionTracker;
import com.umeng.analytics.MobclickAgent;
import com.zt.base.jsonview.BaseView;
import com.zt.base.jsonview.ZTClickListener;
import com.zt.base.model.ApiReturnValue;
import com.zt.base.refresh.UIEmptyLayout;
import com.zt.base.utils.StatusBarUtil;

import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

/**
 * 带有空态布局的基类
 * @see  UIEmptyLayout
 */
public class BaseEmptyLayoutActivity extends FragmentActivity implements
		ZTClickListener {
	protected Context context;
	private UIEmptyLayout emptyLayout;
	/**
	 * Read only when initEmptyView runs, so setOnEmptyClickListener must be called before that to
	 * have any effect; it may stay null.
	 */
	private View.OnClickListener onEmptyClickListener; 
	/**
	 * If this is still null when initEmptyView runs, an ErrorClickListener is created in its
	 * place.
	 */
	private View.OnClickListener onErrorClickListener;
	/**
	 * Cast from getApplication in onCreate; each lifecycle callback below is forwarded to it
	 * before the call to super.
	 */
	protected BaseApplication nMyApplication;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Wraps normal touch dispatch in the tracker's before and after hooks. Any Throwable from
		// the tracker is printed and swallowed, so the touch is still dispatched and its result
		// returned.
		Object object = null;
		Map<String, Object> dispatchTouchEventMap = null;
		boolean result=false;
		try {
			object = SingletonFactory.getInjectLogic(UBTUserActionTracker.class);
			dispatchTouchEventMap = ((MethodWrapper)object).before(this,ev);
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}
		result = super.dispatchTouchEvent(ev);
		try {
			// object is assigned before before() runs, so after() is still called when before()
			// threw, and in that case it gets a null map.
			if (object != null) {
				((MethodWrapper)object).after(dispatchTouchEventMap,result,this,ev);
				}
		}
		catch (Throwable ex) {
			ex.printStackTrace();
		}
		return result;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
		context = this;
		initStatusBar();
		// Built after initStatusBar. The anonymous subclass forwards the layout's load request to
		// this activity's onLoadData. Methods that use emptyLayout without a null check need
		// onCreate to have run first.
		emptyLayout = new UIEmptyLayout(this){
			@Override
			public void onLoadData() {
				BaseEmptyLayoutActivity.this.onLoadData();
			}
		};
		// Paired with unregister in onDestroy.
		EventBus.getDefault().register(this);
		nMyApplication =(BaseApplication)getApplication();
		nMyApplication.onActivityCreated(this, savedInstanceState);
	}
	/**
	 * Empty hook called from onCreate before the empty layout exists; subclasses can override it
	 * to call one of the setStatusBar methods below.
	 */
	public void initStatusBar() {

	}

	/**
	 * 设置状态栏颜色
	 * @param colorResId
	 */
	public void setStatusBarColor(int colorResId) {
		StatusBarUtil.setColor(this,colorResId);
	}

	/**
	 * 设置状态栏颜色
	 * @param colorResId
	 * @param opacity
	 */
	public void setStatusBarColor(@ColorInt int colorResId, int opacity) {
		StatusBarUtil.setColor(this,colorResId, opacity);
	}

	/**
	 * 包含图片的界面，单独设置状态栏
	 */
	public void setStatusBarForImageView(View topView) {
		StatusBarUtil.setTranslucentForImageView(this, topView);
	}

	public void setStatusBarForImageView(int opacity, View topView) {
		StatusBarUtil.setTranslucentForImageView(this, opacity, topView);
	}
	/**
	 * 状态栏颜色为透明色
	 */
	public void setStatusBarTransparent() {
		StatusBarUtil.setTransparent(this);
	}
	/**
	 * 状态栏颜色为半透明色
	 *
	 * @param colorResId
	 */
	public void setStatusBarTranslucent(int colorResId) {
		StatusBarUtil.setTranslucent(this, colorResId);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 初始化空态视图
	 */
	protected void initEmptyView(View rootView) {
		// The listeners are copied into the layout here, so set them before calling this. Without
		// a custom error listener, a tap on the error view calls startLoadData.
		if(onErrorClickListener == null){
			onErrorClickListener = new ErrorClickListener();
		}
		emptyLayout.setOnEmptyClickListener(onEmptyClickListener);
		emptyLayout.setOnErrorClickListener(onErrorClickListener);
		emptyLayout.initEmptyLayoutView(rootView);
		
	}
	/**
	 * 点击图片刷新
	 *
	 * @see #setOnErrorClickListener(View.OnClickListener listener)
	 * @see #setOnEmptyClickListener(View.OnClickListener listener)
	 */
	private class ErrorClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startLoadData();

		}
	}
	/**
	 * 设置错误视图的图标
	 * @param resId
	 */
	public void setErrorDrawableId(int resId) {
		emptyLayout.setErrorDrawableId(resId);
	}
	/**
	 * 设置空视图的图标
	 * @param resId
	 */
	public void setEmptyDrawableId(int resId) {
		emptyLayout.setEmptyDrawableId(resId);
	}
	/**
	 * 开始加载数据
	 */
	public void startLoadData(){
		emptyLayout.showLoading();
	}
	/**
	 * 加载空态加载
	 */
	public void showEmptyView(){
		if(emptyLayout != null){
			emptyLayout.showEmptyView();
		}
	}
	/**
	 * 加载内容
	 */
	public void showContentView(){
		if(emptyLayout != null){
			emptyLayout.showContentView();
		}
	}
	/**
	 * 加载错误布局展示
	 */
	public void showErrorView(){
		if(emptyLayout != null){
			emptyLayout.showErrorView();
		}
	}
	public void setEmptyMessage(String emptyMessage){
		if(emptyLayout != null){
			emptyLayout.setEmptyMessage(emptyMessage);
		}
	}
	/**
	 * 设置空视图
	 * @param emptyView
	 */
	public void setEmptyView(View emptyView){
		if(emptyLayout != null){
			emptyLayout.setEmptyView(emptyView);
		}
	}
	/**
	 * 设置错误视图
	 * @param errorView
	 */
	public void setErrorView(View errorView){
		if(emptyLayout != null){
			emptyLayout.setErrorView(errorView);
		}
	}
	/**
	 * 设置loading视图
	 * @param loadingView
	 */
	public void setLoadingView(View loadingView){
		if(emptyLayout != null){
			emptyLayout.setLoadingView(loadingView);
		}
	}
	/**
	 * 设置空视图
	 * @param emptyView
	 */
	public void setEmptyView(int emptyView){
		if(emptyLayout != null){
			emptyLayout.setEmptyView(emptyView);
		}
	}
	/**
	 * 设置错误视图
	 * @param errorView
	 */
	public void setErrorView(int errorView){
		if(emptyLayout != null){
			emptyLayout.setErrorView(errorView);
		}
	}
	/**
	 * 设置loading视图
	 * @param loadingView
	 */
	public void setLoadingView(int loadingView){
		if(emptyLayout != null){
			emptyLayout.setLoadingView(loadingView);
		}
	}
	/**
	 * 设置错误布局的监听事件
	 * @param onErrorClickListener
	 */
	public void setOnErrorClickListener(View.OnClickListener onErrorClickListener){
		this.onErrorClickListener = onErrorClickListener;
	}
	/**
	 * 设置empty布局的监听事件
	 * @param onEmptyClickListener
	 */
	public void setOnEmptyClickListener(View.OnClickListener onEmptyClickListener){
		this.onEmptyClickListener = onEmptyClickListener;
	}
	/**
	 * 设置是否检测网络
	 * @param hasCheckNetwork
	 */
	public void setHasCheckNetwork(boolean hasCheckNetwork){
		emptyLayout.setHasCheckNetwork(hasCheckNetwork);
	}
	public void getEventBusPost(int postId) {
		// -1 is the only id handled. stopRefresh(null) binds to the more specific ApiReturnValue
		// overload, which shows the error view for null.
		if (postId == -1) {
			stopRefresh(null);
		}
	}
	public <T>void stopRefresh(T obj){
		// Picks the state from the result: null gives the error view, a List with for example 3
		// items gives content, an empty List gives the empty view, and any other object gives
		// content. An argument whose static type is ApiReturnValue goes to the overload below
		// instead.
		if(obj == null){
			showErrorView();
		}else{
			if(obj instanceof List){
				//如果结果集合是一个List
				List<Object> objectList = (List<Object>)obj;
				if(objectList.size()>0){
					showContentView();
				}else{
					showEmptyView();
				}
			}else{
				showContentView();
			}
		}

	}
	public <T>void stopRefresh(ApiReturnValue<T>  apiReturnValue){
		// A null or not-ok response, or an ok one whose return value is null, shows the error
		// view. Otherwise the return value is judged as in the generic overload, so an ok response
		// wrapping an empty List shows the empty view.
		if(apiReturnValue != null && apiReturnValue.isOk()){
			if(apiReturnValue.getReturnValue() == null){
				showErrorView();
			}else{
				if(apiReturnValue.getReturnValue() instanceof List){
					//如果结果集合是一个List
					List<Object> objectList = (List<Object>)apiReturnValue.getReturnValue();
					if(objectList.size()>0){
						showContentView();
					}else{
						showEmptyView();
					}
				}else{
					showContentView();
				}
			}
		}else{
			showErrorView();
		}
	}
	/**
	 * 空态布局请求加载数据时回调
	 */
	public void onLoadData(){

	}

	/**************************事件统计*****************************/
	@Override
	public void onResume() {
		nMyApplication.onActivityResumed(this);
		super.onResume();
		//友盟统计数据启动
		MobclickAgent.onResume(this);
		
	}

	@Override
	public void onPause() {
		nMyApplication.onActivityPaused(this);
		super.onPause();
		//友盟统计数据暂停
		MobclickAgent.onPause(this);
	}
	/**
	 * 重载结束方法
	 */
	@Override
	public void finish() {
		// Popped both here and in onDestroy, matching addActivity in onCreate, so the entry is
		// removed whether the activity finishes itself or is destroyed.
		AppManager.getAppManager().popActivity(this);
		super.finish();
	}
	@Override
	   protected void onDestroy() {
		nMyApplication.onActivityDestroyed(this);
		super.onDestroy();
		
	    AppManager.getAppManager().popActivity(this);
	    EventBus.getDefault().unregister(this);
	}
	@Override
	public void onZTViewClick(BaseView ztView) {
		
	}
	@Override
	protected void onStart() {
		nMyApplication.onActivityStarted(this);
		super.onStart();
	}
	@Override
	protected void onStop() {
		nMyApplication.onActivityStopped(this);
		super.onStop();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		nMyApplication.onActivitySaveInstanceState(this, outState);
	
		super.onSaveInstanceState(outState);
	}

}
