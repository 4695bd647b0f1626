/*
 * Drives an RSPopAnimator on a real RecyclerView of three items while Robolectric's frame clock is
 * paused. One test checks that a removed row shrinks midway and is back at full scale once gone,
 * and that an added row starts at half scale and grows to full. The other checks that
 * endAnimations ends a running remove and a pending add at once. After each adapter change the
 * test lays the list out by hand, then moves the clock so the queued animations run.
 */
package com.garlero.ui.animator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.garlero.ui.ItemsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RSPopAnimatorTest
   {
   private RecyclerView m_list;
   private ItemsAdapter m_adapter;
   private RSPopAnimator m_animator;

   @Before
   public void setUp()
      {
      // Frames then come as the clock moves, so an animation can be seen midway.
      ShadowChoreographer.setPaused(true);
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      m_list = new RecyclerView(activity);
      m_list.setLayoutManager(new LinearLayoutManager(activity));
      m_animator = new RSPopAnimator();
      m_list.setItemAnimator(m_animator);
      m_adapter = new ItemsAdapter(3);
      m_list.setAdapter(m_adapter);
      activity.setContentView(m_list, new ViewGroup.LayoutParams(480, 800));
      // Lets the first layout settle, so each test starts from three children at rest.
      idle(100);
      }

   /** Lays the list out as the next frame would, which queues the item animations. */
   private void layOut()
      {
      // The exact 480 by 800 spec matches the size given to the content view.
      m_list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                     View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
      m_list.layout(0, 0, 480, 800);
      }

   /** Lets the clock run in small steps, so every frame on the way is drawn. */
   private static void idle(long millis)
      {
      // Moves the clock in 5 ms steps, so 100 ms is 20 calls. A length that is not a multiple of 5
      // is rounded up, so 7 ms runs two steps.
      for (long step = 0; step < millis; step += 5)
         {
         shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
         }
      }

   @Test
   public void removedItemShrinksAndAddedItemGrowsBack()
      {
      View removed = m_list.getChildAt(1);
      m_adapter.m_items.remove(1);
      m_adapter.notifyItemRemoved(1);
      layOut();
      // Three quarters of the remove duration is midway, so the scale must lie strictly between 0
      // and 1 and the animator still counts as running.
      idle(m_animator.getRemoveDuration() * 3 / 4);
      assertTrue(removed.getScaleX() < 1 && removed.getScaleX() > 0);
      assertTrue(m_animator.isRunning());

      // Twice the duration is well past the end. The end listener has reset the detached view to
      // scale 1, and nothing is left running.
      idle(m_animator.getRemoveDuration() * 2);
      assertEquals(2, m_list.getChildCount());
      assertEquals(1, removed.getScaleX(), 0);
      assertFalse(m_animator.isRunning());

      m_adapter.m_items.add(0, "new");
      m_adapter.notifyItemInserted(0);
      layOut();
      View added = m_list.findViewHolderForAdapterPosition(0).itemView;
      // No frame has run yet, so the add is only queued; the test expects the queued add to have
      // put the view at half scale in both directions already.
      assertEquals(0.5f, added.getScaleX(), 0);
      assertEquals(0.5f, added.getScaleY(), 0);

      idle(m_animator.getAddDuration() * 2);
      // After the add finishes, the scale is checked against 1 with a small tolerance.
      assertEquals(1, added.getScaleX(), 0.01);
      assertEquals(3, m_list.getChildCount());
      assertFalse(m_animator.isRunning());
      }

   @Test
   public void endAnimationsFinishesEverythingAtOnce()
      {
      // A running remove and a pending add.
      m_adapter.m_items.remove(2);
      m_adapter.notifyItemRemoved(2);
      layOut();
      // 50 ms starts the remove of the last row without finishing it, so the next layout queues
      // the add while the remove still runs.
      idle(50);
      m_adapter.m_items.add(0, "new");
      m_adapter.notifyItemInserted(0);
      layOut();
      assertTrue(m_animator.isRunning());

      // Running and pending holders are ended together, and each is reset to full scale.
      m_animator.endAnimations();
      assertFalse(m_animator.isRunning());
      // Two items remain after the removal, plus the new one; the removed view is no longer a
      // child.
      assertEquals(3, m_list.getChildCount());
      for (int i = 0; i < m_list.getChildCount(); i++)
         {
         assertEquals(1, m_list.getChildAt(i).getScaleX(), 0);
         }
      }
   }
