/*
 * Gives a RecyclerView one plain TextView row per string in the public m_items list. Tests edit
 * that list directly and then report the change through the adapter's notify calls.
 */
package com.garlero.ui;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * An app's plain adapter for the list tests: one TextView per string in m_items.
 */
public class ItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
   {
   public final List<String> m_items = new ArrayList<>();

   public ItemsAdapter(int count)
      {
      for (int i = 0; i < count; i++)
         {
         // Labels run from "item 0" to "item count-1", so a count of 3 gives three rows and a
         // count of 0 gives an empty adapter.
         m_items.add("item " + i);
         }
      }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
      {
      // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
      return new RecyclerView.ViewHolder(new TextView(parent.getContext())) {};
      }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
      {
      ((TextView)holder.itemView).setText(m_items.get(position));
      }

   @Override
   public int getItemCount()
      {
      // The count is read live from m_items, so a test must change the list before the matching
      // notify call.
      return m_items.size();
      }
   }
