package com.garlero.ui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Base for hiding and showing the system bars around an anchor view. getInstance picks the
 * subclass that matches the running API level.
 */
public abstract class SystemUiHiderBase 
   {
   /**
    * A no-op listener stands in for null, so notifying the listener never needs a null check.
    */
   private static final OnVisibilityChangeListener DUMMY_LISTENER
           = new OnVisibilityChangeListener()
   {
   @Override
   public void onVisibilityChange(boolean visible)
      {
      }
   };

   protected Activity m_activity;
   protected View m_anchorView;
   /**
    * Flag sets start at -1; the ICS and Jelly Bean subclasses overwrite them in their
    * constructors.
    */
   protected int m_showFlags = -1;
   protected int m_hideFlags = -1;
   protected int m_testForHiddenFlags = -1;
   /**
    * Starts as visible and is updated only when a visibility change is reported, not when hide or
    * show is called.
    */
   protected boolean m_visible = true;
   protected boolean m_fullscreenLayout = true;
   protected OnVisibilityChangeListener m_onVisibilityChangeListener = DUMMY_LISTENER;

   public static SystemUiHiderBase getInstance(Activity activity, View anchorView)
      {
      // Checked from newest to oldest so each device gets the most capable implementation. For
      // example, API 16 fails the KitKat test and gets the Jelly Bean one.
      if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT)
         {
         return new SystemUiHiderKitKat(activity, anchorView);
         }

      if (Build.VERSION_CODES.JELLY_BEAN <= Build.VERSION.SDK_INT)
         {
         return new SystemUiHiderJellyBean(activity, anchorView);
         }

      if (Build.VERSION_CODES.ICE_CREAM_SANDWICH <= Build.VERSION.SDK_INT)
         {
         return new SystemUiHiderIceCreamSandwich(activity, anchorView);
         }

      // Only this fallback has setup called here, because the newer subclasses register their
      // listener in the constructor.
      SystemUiHider systemUiHider = new SystemUiHider(activity, anchorView);
      systemUiHider.setup();
      return systemUiHider;
      }

   protected SystemUiHiderBase(Activity activity, View anchorView)
      {
      m_activity = activity;
      m_anchorView = anchorView;
      }

   /**
    * Initializes the system ui hider.
    */
   public abstract void setup();

   /**
    * Returns true if the system UI is visible.
    */
   public boolean isVisible()
      {
      return m_visible;
      }

   /**
    * Hide the system UI.
    */
   public abstract void hide();

   /**
    * Show the system UI.
    */
   public abstract void show();

   /**
    * Toggle the visibility of the system UI.
    */
   public void toggle()
      {
      // Depends on m_visible, which lags until the system reports the change, so two quick toggles
      // can both call hide.
      if (m_visible)
         {
         hide();
         }
      else
         {
         show();
         }
      }

   /**
    * Get the state of the full screen/layout
    */
   public boolean isFullScreenLayout()
      {
      return m_fullscreenLayout;
      }

   /**
    * Toggle the full screen layout usage
    */
   public void toggleFullScreenLayout()
      {
      if (m_fullscreenLayout)
         {
         disableFullScreenLayout();
         }
      else
         {
         enableFullScreenLayout();
         }
      }

   /**
    * Set the fullscreen/layout behaviour to full screen
    */
   public abstract void enableFullScreenLayout();

   /**
    * Unset the fullscreen/layout behaviour
    */
   public abstract void disableFullScreenLayout();

   /**
    * Registers a callback, to be triggered when the system UI visibility
    * changes.
    */
   public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener)
      {
      if (null == listener)
         {
         listener = DUMMY_LISTENER;
         }
      m_onVisibilityChangeListener = listener;
      }

   /**
    * A callback interface used to listen for system UI visibility changes.
    */
   public interface OnVisibilityChangeListener
      {
      /**
       * Called when the system UI visibility has changed.
       *
       * @param visible True if the system UI is visible.
       */
      public void onVisibilityChange(boolean visible);
      }
   }
