/*
 * Shows RSDialogFragmentEnterPin in a Robolectric activity, types into its PIN field, and presses
 * buttons or the back key. Each PinListener callback is recorded as a word in m_heard. The tests
 * check the message taken from preferences or the default string, a PIN matched despite
 * surrounding spaces, a wrong PIN reported as failed, and that cancel and back each report exactly
 * one cancel.
 */
package com.garlero.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.garlero.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RSDialogFragmentEnterPinTest
   {
   private Activity m_activity;
   /**
    * Shared within one test, so it is cleared before a second dialog is shown in the same test.
    */
   private final List<String> m_heard = new ArrayList<>();

   @Before
   public void setUp()
      {
      m_activity = Robolectric.buildActivity(Activity.class).setup().get();
      }

   /** Shows the dialog as an app does and types the text into the PIN field. */
   private AlertDialog showAndType(String pin)
      {
      RSDialogFragmentEnterPin fragment = new RSDialogFragmentEnterPin();
      fragment.setPinListener(new RSDialogFragmentEnterPin.PinListener()
         {
         public void onPinSucceeded() { m_heard.add("succeeded"); }
         public void onPinFailed() { m_heard.add("failed"); }
         public void onCancelled() { m_heard.add("cancelled"); }
         });
      fragment.show(m_activity.getFragmentManager(), "pin");
      // Runs the show transaction now, so that getDialog returns the created dialog instead of
      // null.
      m_activity.getFragmentManager().executePendingTransactions();
      AlertDialog dialog = (AlertDialog)fragment.getDialog();
      ((EditText)dialog.findViewById(R.id.edttxt_pin)).setText(pin);
      return dialog;
      }

   private void press(AlertDialog dialog, int button)
      {
      dialog.getButton(button).performClick();
      // Idling the main looper runs what the click posted, such as the dismissal, before the test
      // asserts.
      shadowOf(Looper.getMainLooper()).idle();
      }

   private static String message(AlertDialog dialog)
      {
      return ((TextView)dialog.findViewById(android.R.id.message)).getText().toString();
      }

   @Test
   public void defaultPinAndMessage()
      {
      AlertDialog dialog = showAndType("7");
      // With no stored text, the message falls back to the default string resource, and with no
      // stored PIN the test expects "7" to be accepted.
      assertEquals(m_activity.getString(R.string.pref_defaultReturnToOwnerText), message(dialog));

      // The keyboard's Done action submits like OK, without closing the dialog.
      ((EditText)dialog.findViewById(R.id.edttxt_pin)).onEditorAction(EditorInfo.IME_ACTION_DONE);
      assertEquals(List.of("succeeded"), m_heard);

      // The dismissal after a success is not reported as a cancel.
      press(dialog, DialogInterface.BUTTON_POSITIVE);
      assertEquals(List.of("succeeded", "succeeded"), m_heard);
      }

   @Test
   public void storedPinAndMessage()
      {
      // commit writes synchronously, so the dialog created next reads the stored PIN and message.
      PreferenceManager.getDefaultSharedPreferences(m_activity).edit()
              .putString("PIN", "1234").putString("RETURN_TO_OWNER_TEXT", "Call Ann").commit();

      // The test expects the spaces around the typed PIN to be ignored.
      AlertDialog dialog = showAndType(" 1234 ");
      assertEquals("Call Ann", message(dialog));
      press(dialog, DialogInterface.BUTTON_POSITIVE);
      assertEquals("succeeded", m_heard.get(0));

      m_heard.clear();
      // With 1234 stored, typing 7 no longer matches, so the listener hears a failure.
      press(showAndType("7"), DialogInterface.BUTTON_POSITIVE);
      assertEquals("failed", m_heard.get(0));
      }

   @Test
   public void cancelReportsCancelled()
      {
      // Cancel and back each report one cancel, the dismissal that follows none.
      press(showAndType("7"), DialogInterface.BUTTON_NEGATIVE);
      assertEquals(List.of("cancelled"), m_heard);

      m_heard.clear();
      // Back cancels the dialog; idling lets the following dismissal run, and the test checks that
      // it adds nothing.
      showAndType("7").onBackPressed();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(List.of("cancelled"), m_heard);
      }
   }
