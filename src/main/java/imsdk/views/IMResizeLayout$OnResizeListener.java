package imsdk.views;

/**
 * 缩放侦听接口
 *
 */
public interface IMResizeLayout$OnResizeListener {
	
	  /**
	   * 缩放事件回调
	   */
	  public abstract void OnResize(int w, int h, int oldw, int oldh);
}
