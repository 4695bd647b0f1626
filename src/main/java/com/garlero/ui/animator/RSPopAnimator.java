/*
 * Animates RecyclerView items by scaling them. A removed item shrinks from its current scale to
 * zero, and an added item starts at half size and grows to full size with a bounce. Each started
 * animation gets the base class's default listener for that kind and records its holder in
 * mAddAnimations or mRemoveAnimations.
 */
package com.garlero.ui.animator;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.animation.BounceInterpolator;

public class RSPopAnimator extends RSBaseItemAnimator
   {
   public final String TAG = this.getClass().getSimpleName();

   @Override
   protected void animateRemoveImpl(final RecyclerView.ViewHolder holder)
      {
      ViewCompat.animate(holder.itemView)
                .scaleX(0)
                .scaleY(0)
                .setDuration(getRemoveDuration())
                .setListener(new DefaultRemoveVpaListener(holder))
                .start();
      // The holder is recorded right after the animation starts, so the base class can see it
      // among the running remove animations.
      mRemoveAnimations.add(holder);
      }

   @Override
   protected void preAnimateAdd(RecyclerView.ViewHolder holder)
      {
      // Setting half scale here means that animateAddImpl's scale to 1 grows the view from 0.5,
      // whatever scale it had before.
      ViewCompat.setScaleX(holder.itemView, 0.5f);
      ViewCompat.setScaleY(holder.itemView, 0.5f);
      }

   @Override
   protected void animateAddImpl(RecyclerView.ViewHolder holder)
      {
      // The bounce interpolator makes the growth from 0.5 overshoot and settle at full size.
      ViewCompat.animate(holder.itemView)
                .scaleX(1)
                .scaleY(1)
                .setDuration(getAddDuration())
                .setInterpolator(new BounceInterpolator())
                .setListener(new DefaultAddVpaListener(holder))
                .start();
      mAddAnimations.add(holder);
      }
}
