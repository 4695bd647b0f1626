/*
 * Checks that RSRecyclerViewWithEmpty shows its empty view while the adapter has no items and
 * hides it once there are some. The view follows single inserts, removals and a full data change,
 * and it stays hidden while the list itself is hidden, even with no items.
 */
package com.garlero.ui.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.garlero.ui.ItemsAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RSRecyclerViewWithEmptyTest
   {
   @Test
   public void emptyViewFollowsTheItemCountAndTheList()
      {
      Context context = RuntimeEnvironment.getApplication();
      RSRecyclerViewWithEmpty list = new RSRecyclerViewWithEmpty(context);
      View emptyView = new View(context);
      ItemsAdapter adapter = new ItemsAdapter(0);
      list.setEmptyView(emptyView);
      // The empty view is set before the adapter, so its state is checked right after an adapter
      // with zero items is attached.
      list.setAdapter(adapter);
      assertEquals(View.VISIBLE, emptyView.getVisibility());

      adapter.m_items.add("first");
      adapter.notifyItemInserted(0);
      assertEquals(View.GONE, emptyView.getVisibility());

      adapter.m_items.remove(0);
      adapter.notifyItemRemoved(0);
      assertEquals(View.VISIBLE, emptyView.getVisibility());

      adapter.m_items.add("again");
      adapter.notifyDataSetChanged();
      assertEquals(View.GONE, emptyView.getVisibility());

      adapter.m_items.clear();
      // The list is empty here, yet the empty view is expected to stay gone because the list
      // itself is hidden.
      list.setVisibility(View.GONE);
      assertEquals(View.GONE, emptyView.getVisibility());
      }
   }
