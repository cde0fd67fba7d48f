/*
 * An ImageView that never displays anything: its background and image setters are empty overrides,
 * so any bitmap or drawable handed to it is dropped. Every constructor sets two view tags, and an
 * image service is looked up from Doraemon under "IMAGE" whenever an instance is created.
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.service.ImageService;
import com.alibaba.doraemon.service.ResponseData;

final class ListPreLoader$PreloadTarget extends ImageView
{
  private ResponseData defaultResponse = new ResponseData() {};
  protected final ImageService imageService = (ImageService)Doraemon.get("IMAGE");

  public ListPreLoader$PreloadTarget(Context context, @Nullable AttributeSet attributeSet)
  {
    super(context, attributeSet);
    initTags();
  }

  /**
   * Both constructors call this after super, storing a true flag and the empty defaultResponse
   * under two fixed tag keys.
   */
  private void initTags()
  {
    setTag(1075382312, Boolean.valueOf(true));
    setTag(538313480, this.defaultResponse);
  }

  public ListPreLoader$PreloadTarget(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr)
  {
    super(context, attributeSet, defStyleAttr);
    initTags();
  }

  public void setBackground(Drawable drawable)
  {
  }

  public void setImageBitmap(Bitmap bitmap)
  {
  }

  public void setImageDrawable(@Nullable Drawable drawable)
  {
  }
}
