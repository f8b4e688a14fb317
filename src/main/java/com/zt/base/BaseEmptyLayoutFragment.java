/*
 * Builds a UIEmptyLayout when the fragment is attached and forwards the layout's load request to
 * the abstract onLoadData. Subclasses can set custom views, icons and listeners, then call
 * initEmptyView on their root view. stopRefresh then picks content, empty or error from a result.
 * Every method here that uses emptyLayout skips the null check, so none may run before onAttach.
 */
package com.zt.base;

import android.app.Activity;
import android.view.View;

import com.zt.base.refresh.UIEmptyLayout;

import java.util.List;

/**
 * 带有空态布局的基类
 * @see  UIEmptyLayout
 */
public abstract class BaseEmptyLayoutFragment extends BaseFragment {

	private UIEmptyLayout emptyLayout;
	/**
	 * Read only in initEmptyView, so both listeners must be set before it to take effect.
	 */
	private View.OnClickListener onEmptyClickListener; 
	private View.OnClickListener onErrorClickListener; 
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The layout exists only from this point on; its onLoadData is forwarded to the subclass's
		// implementation.
		emptyLayout = new UIEmptyLayout(activity){
			@Override
			public void onLoadData() {
				BaseEmptyLayoutFragment.this.onLoadData();
			}
		};
	}
	/**
	 * 初始化空态视图
	 */
	protected void initEmptyView(View rootView) {
		// Without a custom error listener, a tap on the error view calls startLoadData.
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
	public class ErrorClickListener implements View.OnClickListener {
		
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
	 * 设置空视图
	 * @param emptyView
	 */
	public void setEmptyView(View emptyView){
		emptyLayout.setEmptyView(emptyView);
	}
	/**
	 * 设置错误视图
	 * @param errorView
	 */
	public void setErrorView(View errorView){
		emptyLayout.setErrorView(errorView);
	}
	/**
	 * 设置loading视图
	 * @param loadingView
	 */
	public void setLoadingView(View loadingView){
		emptyLayout.setLoadingView(loadingView);
	}
	/**
	 * 设置空视图
	 * @param emptyView
	 */
	public void setEmptyView(int emptyView){
		emptyLayout.setEmptyView(emptyView);
	}
	/**
	 * 设置错误视图
	 * @param errorView
	 */
	public void setErrorView(int errorView){
		emptyLayout.setErrorView(errorView);
	}
	/**
	 * 设置loading视图
	 * @param loadingView
	 */
	public void setLoadingView(int loadingView){
		emptyLayout.setLoadingView(loadingView);
	}
	/**
	 * 开始加载数据
	 */
	public void startLoadData(){
		emptyLayout.showLoading();
	}
	public <T>void stopRefresh(T obj){
		// null gives the error view, a non-empty List gives content, an empty List gives the empty
		// view, and any other object gives content; for example, an empty ArrayList shows the
		// empty view.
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
	/**
	 * 加载空态加载
	 */
	public void showEmptyView(){
		emptyLayout.showEmptyView();
	}
	/**
	 * 加载内容
	 */
	public void showContentView(){
		emptyLayout.showContentView();
	}
	/**
	 * 加载错误布局展示
	 */
	public void showErrorView(){
		emptyLayout.showErrorView();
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
	 * 空态布局请求加载数据时回调
	 */
	public abstract void onLoadData();
}
