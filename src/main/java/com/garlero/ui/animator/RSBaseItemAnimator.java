package com.garlero.ui.animator;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the item animators that animate only removals and additions. Subclasses start the view
 * animations in animateRemoveImpl and animateAddImpl, record the holder in mRemoveAnimations or
 * mAddAnimations, and hand the holder to a DefaultRemoveVpaListener or DefaultAddVpaListener.
 * Moves and changes are not animated.
 */
public abstract class RSBaseItemAnimator extends SimpleItemAnimator
   {
   public final String TAG = this.getClass().getSimpleName();

   private List<RecyclerView.ViewHolder> m_pendingRemovals = new ArrayList<>();
   private List<RecyclerView.ViewHolder> m_pendingAdditions = new ArrayList<>();

   protected List<RecyclerView.ViewHolder> mAddAnimations = new ArrayList<>();
   protected List<RecyclerView.ViewHolder> mRemoveAnimations = new ArrayList<>();

   /**
    * Called when an add is queued, before the add animation runs; puts the view in its start state.
    */
   protected void preAnimateAdd(RecyclerView.ViewHolder holder)
      {
      }

   protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

   protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

   @Override
   public boolean animateRemove(RecyclerView.ViewHolder holder)
      {
      m_pendingRemovals.add(holder);
      return true;
      }

   @Override
   public boolean animateAdd(RecyclerView.ViewHolder holder)
      {
      preAnimateAdd(holder);
      m_pendingAdditions.add(holder);
      return true;
      }

   @Override
   public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY)
      {
      dispatchMoveFinished(holder);
      return false;
      }

   @Override
   public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                int fromLeft, int fromTop, int toLeft, int toTop)
      {
      dispatchChangeFinished(oldHolder, true);
      // The same holder stands for both sides when the view is reused; it is finished once.
      if (newHolder != oldHolder)
         {
         dispatchChangeFinished(newHolder, false);
         }
      return false;
      }

   @Override
   public void runPendingAnimations()
      {
      List<RecyclerView.ViewHolder> removals = new ArrayList<>(m_pendingRemovals);
      List<RecyclerView.ViewHolder> additions = new ArrayList<>(m_pendingAdditions);
      m_pendingRemovals.clear();
      m_pendingAdditions.clear();

      for (RecyclerView.ViewHolder holder : removals)
         {
         animateRemoveImpl(holder);
         }
      for (RecyclerView.ViewHolder holder : additions)
         {
         animateAddImpl(holder);
         }
      }

   @Override
   public void endAnimation(RecyclerView.ViewHolder holder)
      {
      // A running animation that is cancelled ends through its listener.
      ViewCompat.animate(holder.itemView).cancel();

      if (m_pendingRemovals.remove(holder))
         {
         resetView(holder.itemView);
         dispatchRemoveFinished(holder);
         }
      if (m_pendingAdditions.remove(holder))
         {
         resetView(holder.itemView);
         dispatchAddFinished(holder);
         }
      dispatchFinishedWhenDone();
      }

   @Override
   public void endAnimations()
      {
      List<RecyclerView.ViewHolder> holders = new ArrayList<>(m_pendingRemovals);
      holders.addAll(m_pendingAdditions);
      holders.addAll(mRemoveAnimations);
      holders.addAll(mAddAnimations);
      for (RecyclerView.ViewHolder holder : holders)
         {
         endAnimation(holder);
         }
      dispatchAnimationsFinished();
      }

   @Override
   public boolean isRunning()
      {
      return !m_pendingRemovals.isEmpty() || !m_pendingAdditions.isEmpty()
              || !mRemoveAnimations.isEmpty() || !mAddAnimations.isEmpty();
      }

   private void dispatchFinishedWhenDone()
      {
      if (!isRunning())
         {
         dispatchAnimationsFinished();
         }
      }

   /**
    * Puts back what an animation may have changed, so a recycled view is reused at full size.
    */
   private static void resetView(View view)
      {
      view.setScaleX(1);
      view.setScaleY(1);
      view.setAlpha(1);
      }

   protected class DefaultAddVpaListener implements ViewPropertyAnimatorListener
      {
      private final RecyclerView.ViewHolder m_holder;

      public DefaultAddVpaListener(RecyclerView.ViewHolder holder)
         {
         m_holder = holder;
         }

      @Override
      public void onAnimationStart(View view)
         {
         dispatchAddStarting(m_holder);
         }

      @Override
      public void onAnimationEnd(View view)
         {
         mAddAnimations.remove(m_holder);
         resetView(view);
         dispatchAddFinished(m_holder);
         dispatchFinishedWhenDone();
         }

      @Override
      public void onAnimationCancel(View view)
         {
         // onAnimationEnd follows and finishes the add.
         }
      }

   protected class DefaultRemoveVpaListener implements ViewPropertyAnimatorListener
      {
      private final RecyclerView.ViewHolder m_holder;

      public DefaultRemoveVpaListener(RecyclerView.ViewHolder holder)
         {
         m_holder = holder;
         }

      @Override
      public void onAnimationStart(View view)
         {
         dispatchRemoveStarting(m_holder);
         }

      @Override
      public void onAnimationEnd(View view)
         {
         mRemoveAnimations.remove(m_holder);
         resetView(view);
         dispatchRemoveFinished(m_holder);
         dispatchFinishedWhenDone();
         }

      @Override
      public void onAnimationCancel(View view)
         {
         // onAnimationEnd follows and finishes the remove.
         }
      }
   }
