/*
 * Shows a picture with a movable, resizable crop frame over it and cuts the framed area out as a
 * bitmap. setDrawable stores the picture and crop size and makes the next onDraw run
 * configureBounds, which lays out the picture and a centred frame in mDrawableFloat. Each draw
 * then copies that rect into the FloatDrawable's bounds, and getTouch hit-tests those bounds.
 * onTouchEvent drags the frame, resizes it from a corner or pinches it, passing candidate edges
 * through the shared xLeft/yTop/xrigh/yBottom fields to setSlidingDistance, setProportion and
 * judgeResponseGesture before writing them back. On finger-up checkBounds pushes the frame back
 * inside the view, and getCropImage extracts the frame's pixels from a fresh render of the
 * picture.
 */
package com.sytanor.air.airquality.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
	/**
	 * Last seen position of the first pointer (mX_1, mY_1) and of the second pointer (mX_2, mY_2);
	 * move deltas are measured against these and they are refreshed on every handled move.
	 */
	private float mX_1 = 0, mY_1 = 0;
	private float mX_2 = 0, mY_2 = 0;
	private final int STATUS_SINGLE = 1;
	private final int STATUS_MULTI_START = 2;
	private final int STATUS_MULTI_TOUCHING = 3;
	/**
	 * Gesture state: it goes from single to multi-start on the first event with two or more
	 * pointers, then to multi-touching on the next one, and back to single as soon as one pointer
	 * remains.
	 */
	private int mStatus = STATUS_SINGLE;
	/**
	 * Hit-test results from getTouch: the four corner handles, inside the frame, or outside it.
	 */
	private final int EDGE_LT = 1;
	private final int EDGE_RT = 2;
	private final int EDGE_LB = 3;
	private final int EDGE_RB = 4;
	private final int EDGE_MOVE_IN = 5;
	private final int EDGE_MOVE_OUT = 6;
	private final int EDGE_NONE = 7;
	public int currentEdge = EDGE_NONE;
	public int currentEdge2 = EDGE_NONE;
	protected float oriRationWH = 0;
	protected final float maxZoomOut = 5.0f;
	protected final float minZoomIn = 0.333333f;
	protected Context mContext;
	protected Drawable mDrawablePicBg;
	protected FloatDrawable mFloatDrawable;
	protected Rect mDrawableSrc = new Rect();
	protected Rect mDrawableDst = new Rect();
	protected Rect mDrawableFloat = new Rect();
	protected boolean isFrist = true;
	private boolean isTouchInSquare = true;
	/**
	 * Smallest width or height, in pixels, that a corner drag or pinch-in may leave the frame with
	 * before that axis stops changing.
	 */
	private float thickLineLength = 80;
	private float oldDist = 1f;
	/**
	 * Pinch distance change, in pixels, that makes up one pixel of growth or shrink per frame
	 * edge.
	 */
	private float minSlidingDistance = 5f;
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Margin kept free on the left and top. imageWidth and imageHeight are latched to view size
	 * minus this margin on the first touch, so the same amount is kept free on the right and
	 * bottom.
	 */
	private int imageSpace = 50;

	public CropImageView(Context context) {
		super(context);
		init(context);

	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private int cropWidth;
	private int cropHeight;
	/**
	 * Aspect-ratio limits for the frame: Dx caps width divided by height, and Dy gives the height
	 * as a share of the width. The defaults keep the frame at 4:3.
	 */
	private double cutPicProportionDy = 0.75;
	private double cutPicProportionDx = 1.3333334f;

	public void setCutPicProportionDy(double cutPicProportionDy) {
		this.cutPicProportionDy = cutPicProportionDy;
	}

	public void setCutPicProportionDx(double cutPicProportionDx) {
		this.cutPicProportionDx = cutPicProportionDx;
	}

	@SuppressLint("NewApi")
	private void init(Context mContext) {
		this.mContext = mContext;

		// Drawing runs in a software layer on API 11 and up. Any exception from the call is
		// printed rather than thrown.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				this.setLayerType(LAYER_TYPE_SOFTWARE, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		mFloatDrawable = new FloatDrawable(mContext);

	}

	/**
	 * Setting isFrist makes the next onDraw recompute the picture bounds and re-centre the frame
	 * at cropWidth by cropHeight dp.
	 */
	public void setDrawable(Drawable mDrawablePicBg, int cropWidth, int cropHeight) {
		this.mDrawablePicBg = mDrawablePicBg;
		this.cropWidth = cropWidth;
		this.cropHeight = cropHeight;
		isFrist = true;
		invalidate();
	}
	/**
	 * Scratch edges of the candidate frame. They are shared by the touch handler,
	 * setSlidingDistance and setProportion, and they keep their values between events.
	 */
	private int xLeft = 0, yTop = 0, xrigh = 0, yBottom = 0;
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Sizes are latched on the first touch because getWidth and getHeight are zero before
		// layout. They stay latched, so a later resize does not move the limits.
		if (imageWidth == 0 || imageHeight ==0) {
			imageWidth = getWidth() - imageSpace;
			imageHeight = getHeight() - imageSpace;
		}

		// One pointer left after a multi-touch re-anchors mX_1/mY_1 on it, so the next
		// single-finger move does not jump by the distance between the fingers.
		if (event.getPointerCount() > 1) {
			if (mStatus == STATUS_SINGLE) {
				mStatus = STATUS_MULTI_START;
			} else if (mStatus == STATUS_MULTI_START) {
				mStatus = STATUS_MULTI_TOUCHING;
			}
		} else {
			if ((mStatus == STATUS_MULTI_START || mStatus == STATUS_MULTI_TOUCHING)) {
				mX_1 = event.getX(0);
				mY_1 = event.getY(0);
			}
			mStatus = STATUS_SINGLE;
		}
		if (mStatus == STATUS_SINGLE) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mX_1 = event.getX(0);
				mY_1 = event.getY(0);
				// The handle is chosen once at touch-down and used for the whole drag.
				currentEdge = getTouch((int) mX_1, (int) mY_1);
				isTouchInSquare = mDrawableFloat.contains((int) event.getX(0), (int) event.getY(0));
				break;
			case MotionEvent.ACTION_UP:
				// Finger-up is the only point where the frame is pushed back inside the view.
				checkBounds();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				currentEdge = EDGE_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				if (mStatus == STATUS_SINGLE) {
					// The delta is truncated to whole pixels, but the anchor still takes the exact
					// position. Events that move less than a pixel on both axes are therefore
					// skipped without their movement being carried forward.
					int dxFromScaleTmp = (int) (event.getX(0) - mX_1);
					int dyFromScaleTmp = (int) (event.getY(0) - mY_1);
					mX_1 = event.getX(0);
					mY_1 = event.getY(0);
					if (dxFromScaleTmp == 0 && dyFromScaleTmp == 0) {
						break;
					}

					switch (currentEdge) {
					case EDGE_MOVE_IN:
						if (isTouchInSquare) {
							mDrawableFloat.offset(dxFromScaleTmp, dyFromScaleTmp);
						}
						break;
					case EDGE_LT:

						// For the top-left handle, each edge moves only if its axis would stay
						// longer than thickLineLength. For example, left=100, right=200 and dx=+30
						// gives 70, so only the top may move. If neither axis qualifies, the
						// scratch edges are not reassigned here.
						if ((mDrawableFloat.right - (mDrawableFloat.left + dxFromScaleTmp)) > thickLineLength
								&& (mDrawableFloat.bottom - (mDrawableFloat.top + dyFromScaleTmp)) > thickLineLength) {
							xLeft = mDrawableFloat.left + dxFromScaleTmp;
							yTop = mDrawableFloat.top + dyFromScaleTmp;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom;
						} else if ((mDrawableFloat.right - (mDrawableFloat.left + dxFromScaleTmp)) > thickLineLength) {
							xLeft = mDrawableFloat.left + dxFromScaleTmp;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom;
						} else if ((mDrawableFloat.bottom - (mDrawableFloat.top + dyFromScaleTmp)) > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top + dyFromScaleTmp;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom;
						}
						// Order matters: the edges are clamped to the margins first, then the
						// aspect ratio is enforced, and only a result at least 100 by 100 px is
						// applied.
						setSlidingDistance(xLeft, yTop, xrigh, yBottom);
						setProportion(false);
						if (judgeResponseGesture(xLeft, yTop, xrigh, yBottom)) {
							moveLayer(mDrawableFloat, xLeft, yTop, xrigh, yBottom);
						}

						break;
					case EDGE_RT:
						if (mDrawableFloat.right + dxFromScaleTmp - mDrawableFloat.left > thickLineLength
								&& (mDrawableFloat.bottom - (mDrawableFloat.top + dyFromScaleTmp)) > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top + dyFromScaleTmp;
							xrigh = mDrawableFloat.right + dxFromScaleTmp;
							yBottom = mDrawableFloat.bottom;
						} else if ((mDrawableFloat.right + dxFromScaleTmp - mDrawableFloat.left) > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right + dxFromScaleTmp;
							yBottom = mDrawableFloat.bottom;
						} else if ((mDrawableFloat.bottom - (mDrawableFloat.top + dyFromScaleTmp)) > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top + dyFromScaleTmp;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom;
						}
						setSlidingDistance(xLeft, yTop, xrigh, yBottom);
						// setProportion(false) trims width from the left, but the right handle is
						// being dragged. For example, left 100, right 500 and height 150 trims
						// left to 300; the lines below restore left to 100 and move right to 300,
						// giving a 200 px width.
						int fixedLeft = xLeft;
						setProportion(false);
						// The right edge is the dragged one, so a width trim is taken from it.
						xrigh += fixedLeft - xLeft;
						xLeft = fixedLeft;
						if (judgeResponseGesture(xLeft, yTop, xrigh, yBottom)) {
							moveLayer(mDrawableFloat, xLeft, yTop, xrigh, yBottom);
						}
						break;
					case EDGE_LB:
						if (mDrawableFloat.right - (mDrawableFloat.left + dxFromScaleTmp) > thickLineLength
								&& mDrawableFloat.bottom + dyFromScaleTmp - mDrawableFloat.top > thickLineLength) {
							xLeft = mDrawableFloat.left + dxFromScaleTmp;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom + dyFromScaleTmp;
						} else if (mDrawableFloat.right - (mDrawableFloat.left + dxFromScaleTmp) > thickLineLength) {
							xLeft = mDrawableFloat.left + dxFromScaleTmp;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom;
						} else if (mDrawableFloat.bottom + dyFromScaleTmp - mDrawableFloat.top > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom + dyFromScaleTmp;
						}
						setSlidingDistance(xLeft, yTop, xrigh, yBottom);
						// setProportion(true) trims width from the right, so the right edge is
						// saved to move the trim onto the dragged left edge.
						int fixedRight = xrigh;
						setProportion(true);
						// The left edge is the dragged one, so a width trim is taken from it.
						xLeft += fixedRight - xrigh;
						xrigh = fixedRight;
						if (judgeResponseGesture(xLeft, yTop, xrigh, yBottom)) {
							moveLayer(mDrawableFloat, xLeft, yTop, xrigh, yBottom);
						}

						break;
					case EDGE_RB:
						if (mDrawableFloat.right + dxFromScaleTmp - mDrawableFloat.left > thickLineLength
								&& mDrawableFloat.bottom + dyFromScaleTmp - mDrawableFloat.top > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right + dxFromScaleTmp;
							yBottom = mDrawableFloat.bottom + dyFromScaleTmp;
						} else if ((mDrawableFloat.right + dxFromScaleTmp - mDrawableFloat.left) > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right + dxFromScaleTmp;
							yBottom = mDrawableFloat.bottom;
						} else if (mDrawableFloat.bottom + dyFromScaleTmp - mDrawableFloat.top > thickLineLength) {
							xLeft = mDrawableFloat.left;
							yTop = mDrawableFloat.top;
							xrigh = mDrawableFloat.right;
							yBottom = mDrawableFloat.bottom + dyFromScaleTmp;
						}
						setSlidingDistance(xLeft, yTop, xrigh, yBottom);
						// Both edges that setProportion(true) may change belong to the dragged
						// bottom-right handle, so no correction is needed.
						setProportion(true);
						if (judgeResponseGesture(xLeft, yTop, xrigh, yBottom)) {
							moveLayer(mDrawableFloat, xLeft, yTop, xrigh, yBottom);
						}

						break;
					default:
						break;
					}

					// sort swaps edges if the frame was inverted, keeping left <= right and top <=
					// bottom.
					mDrawableFloat.sort();

					invalidate();
				}
				break;
			}
		} else {
			// Here the action is masked, so pointer-down and pointer-up events for any pointer
			// index are recognised.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				mX_1 = event.getX(0);
				mY_1 = event.getY(0);
				currentEdge = getTouch((int) mX_1, (int) mY_1);
				isTouchInSquare = mDrawableFloat.contains((int) event.getX(0), (int) event.getY(0));
				break;
			case MotionEvent.ACTION_UP:
				checkBounds();
				break;
			// A second finger anchors both positions, hit-tests both and records their starting
			// distance for the pinch.
			case MotionEvent.ACTION_POINTER_DOWN:
				mX_1 = event.getX(0);
				mY_1 = event.getY(0);
				mX_2 = event.getX(1);
				mY_2 = event.getY(1);
				currentEdge = getTouch((int) mX_1, (int) mY_1);
				currentEdge2 = getTouch((int) mX_2, (int) mY_2);
				oldDist = spacing(event);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				currentEdge = EDGE_NONE;
				break;
			case MotionEvent.ACTION_MOVE:
				// A pinch works only while neither finger started outside the frame. The second
				// finger's movement serves only to skip events in which it did not move.
				if (currentEdge != EDGE_MOVE_OUT && currentEdge2 != EDGE_MOVE_OUT && mStatus != STATUS_SINGLE) {

					int dxFromScaleTmp = (int) (event.getX(1) - mX_2);
					int dyFromScaleTmp = (int) (event.getY(1) - mY_2);
					mX_2 = event.getX(1);
					mY_2 = event.getY(1);
					if (dxFromScaleTmp == 0 && dyFromScaleTmp == 0) {
						break;
					}

					// Each step is the change in finger distance divided by minSlidingDistance and
					// truncated. For example, oldDist 200 and newDist 212 give 12 / 5 = 2, so
					// every edge moves 2 px outward.
					float newDist = spacing(event);
					float spacing = newDist - oldDist;
					int zooomPowerIndex = (int) (spacing / minSlidingDistance);
					int degreeTmp = (mDrawableFloat.bottom - mDrawableFloat.top) * zooomPowerIndex
							/ (mDrawableFloat.left - mDrawableFloat.right);
					// Changes of 5 px or less neither resize the frame nor reset oldDist, so slow
					// pinches build up until they pass the threshold.
					if (Math.abs(spacing) > minSlidingDistance) {
						if (spacing > 0) {
							xLeft = mDrawableFloat.left - zooomPowerIndex;
							yTop = mDrawableFloat.top - zooomPowerIndex;
							xrigh = mDrawableFloat.right + zooomPowerIndex;
							yBottom = mDrawableFloat.bottom + zooomPowerIndex;
							// Growth is clamped to the same margin box that setSlidingDistance
							// uses.
							if(xLeft <= imageSpace){
								xLeft = imageSpace;
							}
							if(xrigh >= imageWidth){
								xrigh = imageWidth;
							}
							if(yTop <= imageSpace){
								yTop = imageSpace;
							}
							if(yBottom >= imageHeight){
								yBottom = imageHeight;
							}
							setProportion(true);
							if (judgeResponseGesture(xLeft, yTop, xrigh, yBottom)) {
								mDrawableFloat.set(xLeft, yTop, xrigh, yBottom);
							}

						} else {
							// zooomPowerIndex is negative here, so each axis moves inward by twice
							// its magnitude, and only if that axis would still be longer than
							// thickLineLength.
							if (mDrawableFloat.right + zooomPowerIndex - (mDrawableFloat.left - zooomPowerIndex) > thickLineLength
									&& mDrawableFloat.bottom + zooomPowerIndex
											- (mDrawableFloat.top - zooomPowerIndex) > thickLineLength) {
								setFrameNarrow(mDrawableFloat.left - zooomPowerIndex,
										mDrawableFloat.top - zooomPowerIndex, mDrawableFloat.right + zooomPowerIndex,
										mDrawableFloat.bottom + zooomPowerIndex);
							} else if ((mDrawableFloat.right + zooomPowerIndex - (mDrawableFloat.left - zooomPowerIndex)) > thickLineLength) {
								setFrameNarrow(mDrawableFloat.left - zooomPowerIndex, mDrawableFloat.top,
										mDrawableFloat.right + zooomPowerIndex, mDrawableFloat.bottom);
							} else if (mDrawableFloat.bottom + zooomPowerIndex
									- (mDrawableFloat.top - zooomPowerIndex) > thickLineLength) {
								setFrameNarrow(mDrawableFloat.left, mDrawableFloat.top - zooomPowerIndex,
										mDrawableFloat.right, mDrawableFloat.bottom + zooomPowerIndex);
							}
						}
						// The baseline moves only after a step is taken, so the next step measures
						// from the distance that was just applied.
						oldDist = newDist;
					}
					mDrawableFloat.sort();

					invalidate();
				}
				break;
			}
		}
		return true;
	}

	/**
	 * 设置缩小之后的矩形框
	 *
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 */
	private void setFrameNarrow(int left, int top, int right, int bottom) {
		// Same ratio rule as setProportion(true), applied to the arguments. For example, 300 by
		// 300 has a ratio of 1, which is not above 1.333, so bottom becomes top + 225. The frame
		// changes only if the result is at least 100 px on both axes.
		if ((double) (right - left) / (bottom - top) > cutPicProportionDx) {
			right = (int) (cutPicProportionDx * (bottom - top) + left);
		} else {
			bottom = (int) (cutPicProportionDy * (right - left) + top);
		}
		if (judgeResponseGesture(left, top, right, bottom)) {
			mDrawableFloat.set(left, top, right, bottom);
		}
	}

	/**
	 * Lower size bound for every resize: both sides must be at least 100 px, in either edge order.
	 */
	private boolean judgeResponseGesture(int left, int top, int right, int bottom) {
		return Math.abs(left - right) >= 100 && Math.abs(top - bottom) >= 100;

	}

	/**
	 * Keeps the scratch edges within the aspect rule: if width / height exceeds Dx, the width is
	 * cut to Dx × height, otherwise the height is set to Dy × width. That height can grow or
	 * shrink. The flag picks the edges that move: right and bottom when true, left and top when
	 * false. For example, 400 by 200 has a ratio of 2, so the width becomes 266.
	 */
	private void setProportion(boolean isRightOrBottom) {
		if (isRightOrBottom) {
			if (((double) (xrigh - xLeft) / (yBottom - yTop)) > cutPicProportionDx) {
				xrigh = (int) (cutPicProportionDx * (yBottom - yTop) + xLeft);
			} else {
				yBottom = (int) (cutPicProportionDy * (xrigh - xLeft) + yTop);
			}
		} else {
			if (((double) (xrigh - xLeft) / (yBottom - yTop)) > cutPicProportionDx) {
				xLeft = (int) (xrigh - cutPicProportionDx * (yBottom - yTop));
			} else {
				yTop = (int) (yBottom - cutPicProportionDy * (xrigh - xLeft));
			}
		}
	}

	/**
	 * Corner zones are squares the size of the FloatDrawable's border, inside each corner of its
	 * bounds, tested in LT, RT, LB, RB order so the first match wins when they overlap. The bounds
	 * are those set by the last draw.
	 */
	public int getTouch(int x, int y) {
		if ((mFloatDrawable.getBounds().left <= x)
				&& (x < mFloatDrawable.getBounds().left + mFloatDrawable.getBorderWidth())
				&& (mFloatDrawable.getBounds().top <= y)
				&& (y < mFloatDrawable.getBounds().top + mFloatDrawable.getBorderHeight())) {
			return EDGE_LT;
		} else if ((mFloatDrawable.getBounds().right - mFloatDrawable.getBorderWidth() <= x)
				&& (x < mFloatDrawable.getBounds().right) && (mFloatDrawable.getBounds().top <= y)
				&& (y < mFloatDrawable.getBounds().top + mFloatDrawable.getBorderHeight())) {
			return EDGE_RT;
		} else if ((mFloatDrawable.getBounds().left <= x)
				&& (x < mFloatDrawable.getBounds().left + mFloatDrawable.getBorderWidth())
				&& (mFloatDrawable.getBounds().bottom - mFloatDrawable.getBorderHeight() <= y)
				&& (y < mFloatDrawable.getBounds().bottom)) {
			return EDGE_LB;
		} else if ((mFloatDrawable.getBounds().right - mFloatDrawable.getBorderWidth() <= x)
				&& (x < mFloatDrawable.getBounds().right)
				&& (mFloatDrawable.getBounds().bottom - mFloatDrawable.getBorderHeight() <= y)
				&& (y < mFloatDrawable.getBounds().bottom)) {
			return EDGE_RB;
		} else if (mFloatDrawable.getBounds().contains(x, y)) {
			return EDGE_MOVE_IN;
		}

		return EDGE_MOVE_OUT;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Returning before configureBounds also avoids dividing by a zero intrinsic height there.
		if (mDrawablePicBg == null) {
			return;
		}

		if (mDrawablePicBg.getIntrinsicWidth() == 0 || mDrawablePicBg.getIntrinsicHeight() == 0) {
			return; // nothing to draw
		}
		configureBounds();
		mDrawablePicBg.draw(canvas);
		canvas.save();
		// Everything except the frame is dimmed with translucent black, and then the frame
		// decoration is drawn over the picture.
		canvas.clipRect(mDrawableFloat, Region.Op.DIFFERENCE);
		canvas.drawColor(Color.parseColor("#a0000000"));
		canvas.restore();
		mFloatDrawable.draw(canvas);
	}

	/**
	 * The layout runs once after each setDrawable. Later draws only push the current rects into
	 * the two drawables.
	 */
	protected void configureBounds() {
		if (isFrist) {
			// The picture is scaled by three times the display density, capped at the view width,
			// and its height follows the aspect ratio. It is centred and clipped to the view.
			oriRationWH = (float) mDrawablePicBg.getIntrinsicWidth() / (float) mDrawablePicBg.getIntrinsicHeight();
			float scale = mContext.getResources().getDisplayMetrics().density * 3;
			int picWidth = Math.min(getWidth(),
					(int) (mDrawablePicBg.getIntrinsicWidth() * scale + 0.5f));
			int picHeight = (int) (picWidth / oriRationWH);
			int left = (getWidth() - picWidth) / 2;
			int top = (getHeight() - picHeight) / 2;
			int right = picWidth + left;
			int bottom = picHeight + top;
			left = left < 0 ? 0 : left;
			top = top < 0 ? 0 : top;
			right = right > getWidth() ? getWidth() : right;
			bottom = bottom > getHeight() ? getHeight() : bottom;
			mDrawableSrc.set(left, top, right, bottom);
			mDrawableDst.set(mDrawableSrc);
			// The crop size is converted from dp to px. If it is too wide or too tall for the
			// view, the other side is rescaled by cropWidth:cropHeight. For example, 300 by 225 dp
			// at density 2 is 600 by 450, and a 540 px wide view gives 540 by 405.
			int width = dipTopx(mContext, cropWidth);
			int height = dipTopx(mContext, cropHeight);
			if (width > getWidth()) {
				width = getWidth();
				height = cropHeight * width / cropWidth;
			}
			if (height > getHeight()) {
				height = getHeight();
				width = cropWidth * height / cropHeight;
			}
			left = (getWidth() - width) / 2;
			top = (getHeight() - height) / 2;
			right = width + left;
			bottom = height + top;
			mDrawableFloat.set(left, top, right, bottom);
			isFrist = false;
		}
		// The FloatDrawable's bounds are what getTouch reads, so hit-testing follows the frame as
		// of the last draw.
		mDrawablePicBg.setBounds(mDrawableDst);
		mFloatDrawable.setBounds(mDrawableFloat);

	}

	/**
	 * For example, with a 1080 px wide view, a 300 px frame at right 1100 moves to left 780. A
	 * frame at left -20 moves to left 0.
	 */
	protected void checkBounds() {
		int left = mDrawableFloat.left;
		int top = mDrawableFloat.top;
		boolean isInBounds = true;
		// The frame is shifted back inside the view, in the view's own coordinates, without
		// resizing. A right or bottom overflow overrides the left or top value set above.
		if (mDrawableFloat.left < 0) {
			left = 0;
			isInBounds = false;
		}

		if (mDrawableFloat.top < 0) {
			top = 0;
			isInBounds = false;
		}

		if (mDrawableFloat.right > getWidth()) {
			left = getWidth() - mDrawableFloat.width();
			isInBounds = false;
		}
		if (mDrawableFloat.bottom > getHeight()) {
			top = getHeight() - mDrawableFloat.height();
			isInBounds = false;
		}
		mDrawableFloat.offsetTo(left, top);
		if (!isInBounds) {
			invalidate();
		}
	}

	/**
	 * The picture is drawn at its current bounds into a view-sized bitmap, without the dimming or
	 * frame, and then the frame's rectangle is copied out. The frame must lie within the view, or
	 * createBitmap throws.
	 */
	public Bitmap getCropImage() {
		Bitmap bm = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bm);
		mDrawablePicBg.draw(canvas);
		Matrix matrix = new Matrix();
		// After configureBounds both rects are equal, which gives a scale of 1.
		float scale = (float) mDrawableSrc.width() / mDrawableDst.width();
		matrix.postScale(scale, scale);

		Bitmap cropedBitmap = Bitmap.createBitmap(bm, mDrawableFloat.left, mDrawableFloat.top, mDrawableFloat.width(),
				mDrawableFloat.height(), matrix, true);
		bm.recycle();
		return cropedBitmap;
	}

	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 *
	 * @param context
	 * @param dpValue
	 */
	public int dipTopx(Context context, float dpValue) {
		// Adding 0.5 before truncating rounds to the nearest pixel. For example, 33 dp at density
		// 1.5 is 49.5 + 0.5, which gives 50 px.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 触碰两点间距离
	 *
	 * @param event
	 */
	private float spacing(MotionEvent event) {
		// Euclidean distance between pointers 0 and 1, so the event must carry at least two
		// pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	// 移动矩形框
	private void moveLayer(Rect liveRect, int xLeft, int yTop, int xrigh, int yBottom) {
		// Writes the new edges into the given rect in place, and does nothing for null.
		if (liveRect != null) {
			liveRect.set(xLeft, yTop, xrigh, yBottom);
		}
	}

	//是否超出最大移动框
	private void setSlidingDistance(int xLeft, int yTop, int xrigh, int yBottom) {

		// Clamps each edge into the box from imageSpace to imageWidth/imageHeight and stores it in
		// the shared fields. For example, with a 1080 px wide view imageWidth is 1030, so right
		// 1050 becomes 1030 and left 30 becomes 50.
		if (xLeft <= imageSpace) {
			this.xLeft = imageSpace;
		} else {
			this.xLeft = xLeft;
		}

		if (xrigh >= imageWidth) {
			this.xrigh = imageWidth;
		} else {
			this.xrigh = xrigh;
		}

		if (yTop <= imageSpace) {
			this.yTop = imageSpace;
		} else {
			this.yTop = yTop;
		}

		if (yBottom >= imageHeight) {
			this.yBottom = imageHeight;
		} else {
			this.yBottom = yBottom;
		}

	}

}
