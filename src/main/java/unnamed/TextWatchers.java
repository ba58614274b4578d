/*
 * Provides two TextWatchers. ClearButtonWatcher shows a clear button while text is present and
 * warns at 15 characters. GroupSpacingWatcher regroups the text as "xxx xxxx xxxx":
 * beforeTextChanged resets its buffer and counts existing spaces, and onTextChanged copies the new
 * text and decides whether a reformat is due. afterTextChanged then strips and reinserts the
 * spaces, writes the text back and places the cursor.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

public class TextWatchers {
    public static class ClearButtonWatcher implements TextWatcher {
        private TextView clearButton;
        private Context context;

        public ClearButtonWatcher(TextView clearButton, Context context) {
            this.clearButton = clearButton;
            this.context = context;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() >= 1) {
                clearButton.setVisibility(View.VISIBLE);
            } else {
                clearButton.setVisibility(View.INVISIBLE);
            }
            // The check runs on every change, so each edit that leaves 15 or more characters opens
            // the dialog again.
            if (s.length() >= 15) {
                AppUtils.showConfirmDialog(context, "最多只能输入15个字符");
            }
        }
    }

    public static class GroupSpacingWatcher implements TextWatcher {
        /**
         * previousLength, spaceCount and the digits buffer are captured in beforeTextChanged and
         * used by the onTextChanged and afterTextChanged of the same edit.
         */
        private int previousLength = 0;
        private int currentLength = 0;
        private boolean formatPending = false;
        private int cursorPos = 0;
        private StringBuilder digits = new StringBuilder();
        private char[] chars;
        private TextView inputView;
        int spaceCount = 0;
        private int inputMode = 0;
        private TextView statusView;
        private View clearView;
        private View divider;

        public GroupSpacingWatcher(TextView textView, View clearView, View divider) {
            this.inputView = textView;
            this.clearView = clearView;
            this.divider = divider;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // setText below re-enters all three callbacks. The nested onTextChanged finds
            // formatPending still true and clears it, so the nested afterTextChanged does nothing
            // and the reformat cannot loop.
            if (formatPending) {
                cursorPos = inputView.getSelectionEnd();
                int i = 0;
                while (i < digits.length()) {
                    if (digits.charAt(i) == ' ') {
                        digits.deleteCharAt(i);
                    } else {
                        i++;
                    }
                }
                // group as "xxx xxxx xxxx..."
                int j = 0;
                int len = 0;
                // Spaces go in at indexes 3 and 8 of the growing buffer: "12345678901" becomes
                // "123 45678901", then "123 4567 8901"; len counts the inserted spaces.
                for (; j < digits.length(); ++j) {
                    if (j == 3 || j == 8) {
                        digits.insert(j, ' ');
                        int earlier = len;
                        len = earlier + 1;
                    }
                }
                // The cursor moves right by the number of newly added spaces. Typing "4" after
                // "123" gives "1234", with spaceCount 0 and len 1, so cursor 4 becomes 5, just
                // after "123 4". When spaces disappear the cursor is only clamped to the text
                // bounds.
                if (len > spaceCount) {
                    cursorPos += len - spaceCount;
                }
                chars = new char[digits.length()];
                digits.getChars(0, digits.length(), chars, 0);
                String str = digits.toString();
                if (cursorPos > str.length()) {
                    cursorPos = str.length();
                } else if (cursorPos < 0) {
                    cursorPos = 0;
                }
                inputView.setText(str);
                Editable newEdit = (Editable) inputView.getText();
                Selection.setSelection(newEdit, cursorPos);
                formatPending = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            previousLength = s.length();
            if (digits.length() > 0) {
                digits.delete(0, digits.length());
            }
            spaceCount = 0;
            for (int i = 0; i < s.length(); ++i) {
                if (s.charAt(i) == ' ') {
                    ++spaceCount;
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (inputMode == 2) {
                if (s.length() >= 1) {
                    statusView.setVisibility(View.VISIBLE);
                } else {
                    statusView.setVisibility(View.INVISIBLE);
                }
            }

            if (!(inputMode == 1 || inputMode == 2)) {
                // With the default inputMode 0, the clear view and divider are GONE while the text
                // is empty or only whitespace.
                if (s.toString().trim() == null || "".equals(s.toString().trim())) {
                    clearView.setVisibility(View.GONE);
                    divider.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.VISIBLE);
                }
            }
            currentLength = s.length();
            digits.append(s.toString());
            // A reformat is scheduled only when the length changed and is at least 3. An edit that
            // keeps the length, such as replacing one digit, is not reformatted, and neither is
            // the re-entrant change made by setText.
            if ((currentLength != previousLength) && (currentLength >= 3)
                    && (!formatPending))
                formatPending = true;
            else
                formatPending = false;
        }
    }

}
