/*
 * One layer of the PSView stack: a displayed bitmap with its top-left x and y, an optional
 * unscaled original that pinch scaling starts from, and text, which holds the source file path.
 * Equality and hash use the owning view and both bitmaps, but not the position or the path, and
 * PSView relies on them in equals checks and List.remove.
 */
package com.brirorel.riches.creater.funnyvideo.menuinfo.upload.views;

import android.graphics.Bitmap;

import com.brirorel.riches.creater.funnyvideo.utils.BitmapRecycler;

class StackItem {
    private boolean fitWidth;
    String text;
    Bitmap original;
    Bitmap bitmap;
    final PSView view;
    float x, y;

    StackItem(PSView view, String text, Bitmap original, Bitmap bitmap, float x, float y,
              boolean fitWidth) {
      this.view = view;
      this.text = text;
      this.original = original;
      this.bitmap = bitmap;
      this.x = x;
      this.y = y;
      this.fitWidth = fitWidth;
    }

    /**
     * Recycles both bitmaps; drawItems skips an item whose bitmap is recycled.
     */
    final void recycle() {
      BitmapRecycler.recycleBitmap(this.original);
      BitmapRecycler.recycleBitmap(this.bitmap);
    }

    private PSView getView() {
      return this.view;
    }

    @Override
    public boolean equals(Object obj) {
      if (this == obj)
        return true;
      if (obj == null)
        return false;
      if (getClass() != obj.getClass())
        return false;
      StackItem other = (StackItem) obj;
      if (!getView().equals(other.getView()))
        return false;
      if (this.bitmap == null) {
        if (other.bitmap != null)
          return false;
      }
      else if (!this.bitmap.equals(other.bitmap))
        return false;
      if (this.original == null) {
        if (other.original != null) return false; 
      } else if (!this.original.equals(other.original))
        return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getView().hashCode();
      result = 31 * result + 
        (this.bitmap == null ? 0 : this.bitmap.hashCode());
      result = 31 * result + (this.original == null ? 0 : this.original
        .hashCode());
      return result;
    }
  }
