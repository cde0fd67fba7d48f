/*
 * Computes the zoom factors and end offsets for an animation that enlarges an image from a small
 * on-screen box to the activity area. getImageScaleValue takes the pixel sizes of the box (the min
 * edges), the image, the window and the activity, plus the display density, and converts some of
 * them to dp. It then takes exactly one of three paths: box wider than tall, box taller than wide,
 * or square box. Each path writes the animation factors multipleAnimW and multipleAnimH, the
 * full-view factor multipleW and the centering offsets endWidth and endHeight into public fields,
 * which the caller reads after the call.
 */
package com.lanvaza.adapter;

import android.widget.ImageView;

import com.lidroid.xutils.util.LogUtils;

//放大动画，主要是根据不同图片的大小给出不同的动画最终倍数

public class ImageScaleAnim{
	private ImageView				mAnim_img;
	private ImageView				mOrigin_img;
	/**
	 * Reset to true at the start of each call. The wide-box path clears it when it recomputes a
	 * negative endHeight, and that skips the endWidth correction further down.
	 */
	private boolean					flag			= true;
	/**
	 * Set to true when a box-to-image factor comes out below 1 and a window-to-image pixel ratio
	 * is used instead. This class only ever assigns true, so once set it stays set for later calls
	 * on the same instance. The wide, tall and small-square paths then center from the image's
	 * pixel size times the animation factors.
	 */
	public boolean                  minFlag = false;
	/**
	 * scale is the box's ratio, not the image's, so the density cancels out of it.
	 */
	public float					multipleW, multipleH, //单位dp 缩放比例
									multipleAnimW, multipleAnimH, //用于动画的缩放比例
									minWidthF, 		 minHeightF,        //最小边
					                scaBefWTemp, scaBefHTemp,           //缩放前宽，高
									scaAftWt,scaAftHt,            //缩放后宽，高
									scale,             //图片的长宽比例(width/height）
									endWidth, endHeight,               //缩放后图片的位置
									divisor,                             //图片边长与最小边之比
									resultF,           //图片在scroll中缩小的1/divisor   
									densityF            //密度
	;
	
	/**
	 * Pixel inputs are copied from the arguments on every call. scrollX and scrollY are only
	 * stored and logged.
	 */
	public int             windowHeight , windowWidth,   //窗口大小
					       activityHeight,activityWidth, //activity大小
					       minWidth, minHeight, //最小边
					       mimgGetWidth, mimgGetHeight, //图片大小
	                       scrollX, scrollY //滚动scroll距离
	                   ;          
	/**
	 *  缩放后会由白色补充
	 */
	 public void getImageScaleValue(int minHeightToGet, int minWidthToGet,int imgGetWidth, int imgGetHeight,int windowheight, int windowwidth,  int activityheight, int activitywidth, float density, int scrollx, int scrolly  ) {
		 // Every input is stored before any branch, so the fields hold this call's values even on
		 // paths that do not read them. density must be non-zero, because each dp value below
		 // divides by it.
		 flag = true;
		 scrollX = scrollx;
		 scrollY = scrolly;
		 windowHeight = windowheight;
		 windowWidth = windowwidth;
		 activityHeight = activityheight;
		 activityWidth = activitywidth;
		 minHeight = minHeightToGet;
		 minWidth = minWidthToGet;
		 mimgGetWidth = imgGetWidth;
		 mimgGetHeight = imgGetHeight;
		 densityF = density;
		 minWidthF = minWidth/densityF;
		 minHeightF = minHeight/densityF;
		 scaBefWTemp = mimgGetWidth/densityF;
		 scaBefHTemp = mimgGetHeight/densityF;
		// A 300×200 px box gives 1.5 whatever the density.
		scale = minWidthF/minHeightF;
		
	if(minWidth>minHeight) {
		        // The image keeps its dp width and takes the box ratio for its height. An image
		        // 600 px wide at density 2 has scaBefWTemp 300 dp, so scaAftHt is 300/1.5 = 200
		        // dp.
		        scaAftHt = scaBefWTemp/scale;   //已和放大给的值
				scaAftWt = scaBefWTemp;

		        // With a 150 dp box width and the 300 dp image, divisor is 2 and resultF is 0.5.
		        divisor = scaBefWTemp/minWidthF;
		        resultF = minWidthF/scaBefWTemp;
		if(scaAftHt < scaBefWTemp) {
		}
		// windowWidth is in pixels while scaAftWt is in dp.
		multipleW = windowWidth/scaAftWt;

		if(minHeight<=activityHeight) {
			// In the example this gives 150/200 = 0.75, which is below 1, so the fallback is
			// taken.
			multipleAnimH = minWidthF/scaAftHt;  //手动最小边=dp？
			
			if(multipleAnimH<1){//瘦长型
				// windowWidth is cast to float so the quotient keeps its fraction: 1080 / 400
				// gives 2.7.
				multipleAnimH = (float)windowWidth/mimgGetWidth;  //缩小比例和动画之后要相等
				// Both operands are int, so the divisor is a truncated pixel ratio: 600/300 gives
				// 2.
				divisor =  mimgGetWidth/minWidth;
				resultF = 1;
				
				minFlag = true;

			}
		} else {

			// The box is taller than the activity. If the reframed height at this factor still
			// exceeds the activity height, the factor is rebuilt from the activity height.
			multipleAnimH = resultF/((float)minWidth/(float)windowWidth);
			if(multipleAnimH*scaAftHt > activityHeight)  {  //在下一次检验
	 			multipleAnimH = minHeight / ( (float)activityHeight*minWidth/(float)minHeight );
				multipleAnimH = resultF/multipleAnimH;
			}

		}


		// Same below-1 fallback as the vertical factor, but divisor, resultF and minFlag are left
		// alone.
		if(minWidth<=activityWidth) {
			multipleAnimW = minWidthF/scaAftWt;
			if(multipleAnimW<1) {
				multipleAnimW = (float)windowWidth/mimgGetWidth;
			}
		} else {
			multipleAnimW = (float)minWidth/(float)windowWidth;
			multipleAnimW = resultF/multipleAnimW;
		}
		//multipleAnim取小 相应的图片大小，为了上下居中
		multipleAnimH = multipleAnimH>multipleAnimW?multipleAnimW:multipleAnimH;

		//需要完善
				float sawTemp,sahTemp;
				// The end size used for centering is the box itself when it fits the window width,
				// otherwise the reframed image scaled by multipleW.
				if(minWidth<=windowWidth) {
					sawTemp = minWidth;
					sahTemp = minHeight;
				} else {
		 			sawTemp = scaAftWt * multipleW;
					sahTemp = scaAftHt * multipleW;
				}
		// The size is truncated to int before halving the gap. A 1920 px activity with a 200 px
		// box gives endHeight 860.
		endHeight = ( activityheight - (int) sahTemp) / 2 ;
		endWidth =  (activitywidth - (int) sawTemp) / 2   ;
		LogUtils.i("before if endHeight:"+endHeight+" endWidth:"+endWidth);
 			// A negative offset means the end height overflows the activity. It is replaced by a
 			// height taken from the window ratio.
 			if(endHeight<0) {
				LogUtils.i("if endHeight < 0"+":"+endHeight);
				sahTemp = windowHeight*sawTemp / windowWidth;
				endHeight = ( activityheight - sahTemp ) / 2   ;
				flag = false;
			}
 			
 		 	if(minFlag) { //大部分都用上了
 				endHeight = (activityHeight-mimgGetHeight*multipleAnimH)/2;
 				endWidth = (activityWidth-mimgGetWidth*multipleAnimW)/2;
 		 	}

			// The width is first set to half the gap left by the reframed width at multipleW over
			// density. If the width at the animation factor fits the window, it is centered in the
			// window instead.
			if(endWidth < 0&&flag) {
				LogUtils.i("if endWidth < 0"+":"+endWidth	);
 				endWidth =( activitywidth - this.scaAftWt * multipleW/densityF  ) / 2  ;
				LogUtils.i("endWidth : "+endWidth+" scaAftWt*multipleW"+scaAftWt * multipleW);
				float temp = scaAftWt*multipleAnimW;
 			     if(temp<=windowWidth) {
 			    	 endWidth = (windowWidth- temp )/2; //图仅靠动画位移
 			     }
			     LogUtils.i("then <0:"+(endWidth + this.scaAftWt * multipleW/densityF )+" temp"+temp);
				if(endHeight==0) {
					endHeight =( activityheight - this.scaAftHt * multipleW/densityF  ) / 2  ;
			}
			}

		} else if(minWidth<minHeight) {
				// The image keeps its dp height and takes the box ratio for its width. A 200×300
				// px box gives a scale of about 0.667, so an image 900 px tall at density 3 (300
				// dp) gets scaAftWt 200 dp.
				scaAftWt = scaBefHTemp*scale;
				scaAftHt = scaBefHTemp;

		        divisor = scaBefHTemp/minHeightF;
		        resultF = minHeightF/scaBefHTemp;
		if(scaAftWt < scaBefHTemp) {
		}
		if(minWidth == minHeight && minWidth<=scaBefHTemp) {
			divisor = 1;
			resultF = 1;
			LogUtils.i("divisor == 1");
		}
		// multipleH copies this factor, so both fields hold the same value on this path.
		multipleW = windowHeight/scaAftHt;
		multipleH = multipleW;
		LogUtils.i("saWt"+scaAftWt+"saHt"+scaAftHt+" minwidthF"+minWidthF+" minheightF"+minHeightF+" sahTemp=mtest.width:"+scaBefHTemp+" minwidth:"+minWidth+" minheight"+minHeight);

		if(minWidth<=activityWidth) {
			multipleAnimW = minWidthF/scaAftWt;
			if(multipleAnimW<1) {
				// This is an int division, so 1920/900 gives 2.
				multipleAnimW = windowHeight/mimgGetHeight;
				divisor = mimgGetHeight/minHeight;
				minFlag = true;
			}
		} else {
			// The box is wider than the activity. The height-based factor is kept only if the
			// scaled width lands exactly on the activity width.
			multipleAnimW = resultF/((float)minHeight/(float)activityHeight);
			if(multipleAnimW*scaAftWt != activityWidth) {
				multipleAnimW = (float)minWidth/(float)activityWidth;
				multipleAnimW = resultF/multipleAnimW;
				LogUtils.i("else ifelse if");
			}
			LogUtils.i("else ifelse"+multipleAnimW+" "+multipleAnimW*scaAftWt+" "+activityWidth+" ");
		}

		if(minHeight<=activityHeight) {
			multipleAnimH = minHeightF/scaAftHt;
			if(multipleAnimH<1) {
				multipleAnimH = 1;
			}
		} else {
			multipleAnimH = (float)minHeight/(float)activityHeight;
			multipleAnimH = resultF/multipleAnimH;
		}
		//multipleAnim取小
		if(multipleAnimH<multipleAnimW) {
			multipleAnimW = multipleAnimH;
		}

				float sawTemp,sahTemp;
				// The comparison is strict, so a box exactly as tall as the activity uses the
				// scaled image size.
				if(minHeight<activityHeight) {
					sahTemp = minHeight;
					sawTemp = minWidth;
				} else {
					sahTemp = scaAftHt * multipleH;
					sawTemp = scaAftWt * multipleW;
				}
		endHeight = ( activityHeight - sahTemp ) / 2 ;
		endWidth =  ( activityWidth - sawTemp ) / 2 ;
			if(endHeight<0) {
				endHeight = ( activityHeight - this.scaAftHt * multipleH/densityF ) / 2 ;
				if(endWidth==0) {
					endWidth = ( activityWidth - this.scaAftWt * multipleW/densityF ) / 2 ;
				}
			}
			if(endWidth<0) {
				sawTemp = windowWidth*sahTemp / windowHeight;
				endWidth = ( activityWidth - sawTemp ) / 2 ;
			}
			if(minFlag) {
				endHeight = (activityHeight-mimgGetHeight*multipleAnimH)/2;
				endWidth = (activityWidth-mimgGetWidth*multipleAnimW)/2;
			}
		}
		 // Checked after the other branches, since equal min edges match neither of them. A
		 // minWidth exactly equal to activitywidth is handled by the small block below.
		 if(minWidth == minHeight){
			 // The image is treated as a square of its dp height. multipleW is window width over
			 // that height in pixels, and negative offsets are clamped to 0.
			 if(minWidth>activitywidth) {//@big
				 		scaAftWt = scaBefHTemp;
					scaAftHt = scaBefHTemp;

				 divisor = scaBefWTemp/minWidthF;
				 	resultF = minWidthF/scaBefWTemp;
				multipleAnimW = minWidth/(float)activityWidth;
				multipleAnimW = resultF/multipleAnimW;
				multipleAnimH = multipleAnimW;
				 multipleW = windowWidth/(scaAftWt*densityF);
				 endHeight = (activityheight - this.scaAftHt * multipleW  ) / 2  ;
					endWidth = (activitywidth - this.scaAftWt * multipleW  ) / 2    ;
					if(endHeight<0) {
						endHeight = 0;
					}
					if(endWidth<0) {
						endWidth = 0;
					}
			 }
			 // The box is centered by its own pixel size, clamped to 0, unless minFlag selects the
			 // scaled image size.
			 if(minWidth<=activityWidth) {//small
							scaAftWt = scaBefHTemp;
				scaAftHt = scaBefHTemp;

					 divisor = scaBefWTemp/minWidthF;
					 	resultF = minWidthF/scaBefWTemp;
					 	//自身尺寸已定
						if(minWidth<=scaBefHTemp) {
							divisor = 1;
							resultF = 1;
							LogUtils.i("divisor == 1");
						}
						LogUtils.i("saWt"+scaAftWt+"saHt"+scaAftHt+" minwidthF"+minWidthF+" minheightF"+minHeightF+" sahTemp=mtest.width:"+scaBefHTemp+" minwidth:"+minWidth+" minheight"+minHeight);
						// One factor serves both axes. Below 1 it falls back as the wide path
						// does.
						multipleAnimW = minWidthF/scaAftWt;
						if(multipleAnimW<1) {
							multipleAnimW = (float)windowWidth/mimgGetWidth;
							divisor = mimgGetWidth/minWidth;
							minFlag = true;
						}
						multipleAnimH = multipleAnimW;
						 multipleW = windowWidth/scaAftWt;
						 endHeight = (activityHeight - minHeight  ) / 2    ;
							endWidth = (activityWidth - minWidth  ) / 2    ;
							if(endHeight<0) {
								endHeight = 0;
							}
							if(endWidth<0) {
								endWidth = 0;
							}
				 			if(minFlag) { //大部分都用上了
				 				endHeight = (activityHeight-multipleAnimW*mimgGetHeight)/2;
				 				endWidth = (activityWidth-multipleAnimW*mimgGetWidth)/2;
				 		 	}
			 }
			 			 
		 }
		 
		 
		
	LogUtils.i("saWt"+scaAftWt+"saHt"+scaAftHt+" minwidthF"+minWidthF+" minheightF"+minHeightF+" sahTemp=mtest.width:"+scaBefHTemp+" minwidth:"+minWidth+" minheight"+minHeight+" multipleW" + multipleW + "multipleH" + multipleH+" endHeight"+endHeight+" endWidth"+endWidth+" "
			+ "multipleAnimW"+multipleAnimW+" multipleAnimH"+multipleAnimH +" windowWidth"+windowWidth+" windowHeight"+windowHeight+" scrollY"+scrollY+"densi"+densityF);
	}
}
