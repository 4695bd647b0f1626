/*
 * Shows a dialog that asks for a PIN, with a message taken from preferences, and reports the
 * outcome to a PinListener. OK and the keyboard's Done action both check the typed text against
 * the PIN stored in the default shared preferences. The m_answered flag is shared by the button,
 * cancel and dismiss callbacks, so that one dismissal reports at most one extra cancel.
 * onCreateDialog clears the flag each time the dialog is built.
 */
package com.garlero.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garlero.ui.R;

public class RSDialogFragmentEnterPin extends DialogFragment
   {
   public final String TAG = this.getClass().getSimpleName();

   /**
    * Every result path calls this without a null check, so it has to be set before the dialog is
    * shown.
    */
   private PinListener m_pinListener = null;
   // Set once a success or a cancel has been reported, so the dismissal that follows adds no cancel.
   private boolean m_answered = false;

   public PinListener getPinListener()
      {
      return m_pinListener;
      }

   public void setPinListener(PinListener pinListener)
      {
      m_pinListener = pinListener;
      }

   public interface PinListener
      {
      void onPinSucceeded();
      void onPinFailed();
      void onCancelled();
      }

   /**
    * Only a match sets m_answered. A failed attempt leaves it false, so the dismissal that follows
    * still reports a cancel.
    */
   private void doOkClick(final TextView edttxt_pin)
      {
      String txtPin = edttxt_pin.getText().toString();
      SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

      // When no PIN has been stored under "PIN", the fallback "7" is what must be typed.
      String prefPIN = sharedPref.getString("PIN", "7");

      // compareTo returns 0 only for equal strings. Only the typed text is trimmed, so with the
      // fallback PIN, " 7 " matches "7" but "07" does not.
      if (0 == txtPin.trim().compareTo(prefPIN))
         {
         m_answered = true;
         m_pinListener.onPinSucceeded();
         }
      else
         m_pinListener.onPinFailed();
      }
   
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState)
      {
      // A recreated dialog starts unanswered again, so its own dismissal can report a cancel.
      m_answered = false;
      View view = View.inflate(getActivity(), R.layout.rs_pin, null);
      
      final EditText edttxt_pin = view.findViewById(R.id.edttxt_pin);
            
      // Done runs the same check as OK but returns true to consume the action, so no default IME
      // handling follows. Other actions return false.
      edttxt_pin.setOnEditorActionListener(new EditText.OnEditorActionListener() {
         
         public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
            switch (actionId)
               {
               case EditorInfo.IME_ACTION_DONE:
                  {
                  doOkClick(v);
                  return true;
                  }
               }
            return false;
            }
         });

      String returnToOwnerText = getString(R.string.pref_defaultReturnToOwnerText);
      SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
      // A stored "RETURN_TO_OWNER_TEXT" replaces the string resource default.
      returnToOwnerText = sharedPref.getString("RETURN_TO_OWNER_TEXT", returnToOwnerText);

      // Use the Builder class for convenient dialog construction
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setView(view)
         .setTitle(android.R.string.dialog_alert_title)
         .setMessage(returnToOwnerText)
         .setPositiveButton(android.R.string.ok, 
            new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id)
               {
               doOkClick(edttxt_pin);
               }
            })
            .setNegativeButton(android.R.string.cancel, 
               new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id)
                  {
                  // The flag is set before reporting, so the dismissal that follows this button
                  // adds no second onCancelled.
                  m_answered = true;
                  m_pinListener.onCancelled();
                  }
               }
            );

      // Create the AlertDialog object and return it
      AlertDialog dialog = builder.create();
      // Asks for the soft keyboard to be shown as soon as the dialog window appears, so the PIN
      // can be typed at once.
      dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      
      return dialog;
      }

   /**
    * Runs on every dismissal and reports it as a cancel, unless a success or a cancel has
    * already been reported for this dialog. Listeners therefore still receive onCancelled
    * after onPinFailed.
    */
   @Override
   public void onDismiss(DialogInterface dialog)
      {
      super.onDismiss(dialog);

      if (!m_answered)
         m_pinListener.onCancelled();
      }

   @Override
   public void onCancel(DialogInterface dialog)
      {
      super.onCancel(dialog);

      // Cancel is reported here, and the flag stops the onDismiss that follows from reporting it
      // again.
      m_answered = true;
      m_pinListener.onCancelled();
      }

   }
