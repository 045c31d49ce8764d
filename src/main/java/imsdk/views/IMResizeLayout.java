/*
 * A RelativeLayout that, after its own handling, passes every size change to one optional listener
 * along with the old and new width and height.
 */
package imsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 可调整大小的布局
 *
 */
public class IMResizeLayout extends RelativeLayout{
	
	/**
	 * 缩放侦听
	 */
	private IMResizeLayout.OnResizeListener mListener;
	
	/**
	 * 构造函数
	 */
	public IMResizeLayout(Context context) {
		
		super(context);
	}
	
	/**
	 * 构造函数
	 */
	public IMResizeLayout(Context context, AttributeSet attrs) {
		
		super(context, attrs);
	}
	
	/**
	 * 构造函数
	 */
	public IMResizeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		
		super.onSizeChanged(w, h, oldw, oldh);
		
		// No listener is needed; size changes then only reach the superclass.
		if(mListener != null) {
			
			mListener.OnResize(w, h, oldw, oldh);
		}
	}
	
	/**
	 * 设置缩放侦听对象
	 */
	public void setOnResizeListener(IMResizeLayout.OnResizeListener listener) {

		// Replaces any earlier listener; passing null stops the callbacks.
		this.mListener = listener;
	}

	/**
	 * 缩放侦听接口
	 *
	 */
	public interface OnResizeListener {
	
		  /**
		   * 缩放事件回调
		   */
		  public abstract void OnResize(int w, int h, int oldw, int oldh);
	}
}
