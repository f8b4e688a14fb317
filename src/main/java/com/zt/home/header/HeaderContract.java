/*
 * Groups the two callback interfaces through which the home header views exchange scroll state:
 * ContentListener reports the content's scroll range and vertical position, and SlideListener
 * receives slide, pull-to-refresh and snap progress.
 */
package com.zt.home.header;

public abstract class HeaderContract {
    public interface ContentListener {
        int getContentScrollRange();

        float getContentY();
    }

    /**
     * HomeHeaderBackgroundView and HomeHeaderContentView both implement this and forward every
     * call to a helper object.
     */
    public interface SlideListener {
        void updateScrollingViewSlideRange(int scrollingViewSlideRange);

        /**
         * 头部开始下拉刷新
         *
         * @param progress：viewRefresh的拉伸高度
         * @param refreshViewHeight：viewRefresh的原始高度
         */
        void refreshUpdate(float progress, float refreshViewHeight);

        /**
         * 头部下拉刷新过程中释放
         */
        void refreshRelease(float top);

        /**
         * 列表滑动，进度变换
         */
        void slideTo(float progress);

        /**
         * 吸附动画开始
         */
        void snapStart();

        /**
         * 执行吸附动画
         *
         * @param progress：进度
         * @param isTop：是否吸到顶部
         */
        void snapUpdate(float progress, boolean isTop);

        /**
         * 吸附动画执行结束
         */
        void snapEnd(boolean isTop);
    }
}
