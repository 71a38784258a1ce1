/*
 * Shows subtitle colour, size and language as radio buttons and a single-choice list, built for
 * D-pad navigation. A newInstance call loads SettingPreference into static fields shared by every
 * instance. onCreateDialog builds the list from languages and calls initSelections to check the
 * stored values. onResume sizes and places the window, then after 300 ms installs key handlers
 * that move focus between the colour row, the size row, the list and the dialog buttons. The OK
 * button runs savePreferences, which copies the choices into the shared preference, persists it
 * only when saveEnabled is set, and passes it to callback.
 */
package com.zalvolio.tv.ui.fragment.Dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalvolio.domain.preference.SettingPrefs;
import com.zalvolio.domain.preference.SubtitleSize;
import com.zalvolio.tv.R;
import com.zalvolio.tv.data.model.SettingPreference;

import java.util.ArrayList;

@SuppressLint("NonConstantResourceId")
public class SubtitleDialog extends DialogFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * Static, so the newInstance overload called last decides it for every instance: true centres
     * the window, false anchors it at the bottom end.
     */
    public static boolean gravityCentered;
    @BindView(R.id.rbWhite) public RadioButton rbWhite;
    @BindView(R.id.rbYellow) public RadioButton rbYellow;
    @BindView(R.id.rbGreen) public RadioButton rbGreen;
    @BindView(R.id.rbBlue) public RadioButton rbBlue;
    @BindView(R.id.rbRed) public RadioButton rbRed;

    @BindView(R.id.rbSmall) public RadioButton rbSmall;
    @BindView(R.id.rbMedium) public RadioButton rbMedium;
    @BindView(R.id.rbLarge) public RadioButton rbLarge;
    @BindView(R.id.language_list) public ListView listView;

    /**
     * Shared object that initSelections and savePreferences edit in place; it stays null until a
     * newInstance overload has run.
     */
    public static SettingPreference settingPreference;
    public static SettingPrefs settingPrefs;
    /**
     * Labels for the list; set them with setVisibleLanguage before onCreateDialog, or a one-row
     * list is used instead.
     */
    public ArrayList<String> languages;
    /**
     * When false, savePreferences still updates settingPreference and calls the callback, but does
     * not write through settingPrefs.
     */
    public static boolean saveEnabled;
    /**
     * Colour value of the colour button checked most recently; 0 means none has been checked yet,
     * and savePreferences replaces it with the yellow value -256.
     */
    public int selectedColor;
    public SubtitleUpdate callback;

    /**
     * Keeps the stored settings unchanged, enables saving and centres the window.
     */
    public static SubtitleDialog newInstance(Context context){
        SubtitleDialog dialog = new SubtitleDialog();
        settingPrefs = new SettingPrefs(context);
        settingPreference = settingPrefs.getSettingPreference();
        saveEnabled = true;
        gravityCentered = true;
        return dialog;
    }

    /**
     * Overrides the loaded track, colour and size in the shared object only; nothing is persisted
     * until savePreferences runs, and only if saveEnabled is true. The window is anchored
     * bottom-end.
     */
    public static SubtitleDialog newInstance(Context context,  int track, boolean saveEnabled, int color, int fontSize){
        SubtitleDialog dialog = new SubtitleDialog();
        settingPrefs = new SettingPrefs(context);
        settingPreference = settingPrefs.getSettingPreference();
        settingPreference.setSubtitleLanguage(track);
        settingPreference.setSubtitleColor(color);
        settingPreference.setSubtitleSize(fontSize);
        SubtitleDialog.saveEnabled = saveEnabled;
        gravityCentered = false;
        return dialog;
    }

    /**
     * Must run after ButterKnife.bind and after languages is set, because it reads the bound views
     * and the list size; an exception is printed and skips all later steps. The colour listeners
     * are attached before any button is checked, so the setChecked calls below trigger
     * onCheckedChanged and set selectedColor.
     */
    public final void initSelections() {
        try {
            rbWhite.setOnCheckedChangeListener(this);
            rbYellow.setOnCheckedChangeListener(this);
            rbGreen.setOnCheckedChangeListener(this);
            rbBlue.setOnCheckedChangeListener(this);
            rbRed.setOnCheckedChangeListener(this);

            // Writes the default into the shared object, so the switch below checks rbYellow.
            if (settingPreference.getSubtitleColor() == 0) // assume yellow
                settingPreference.setSubtitleColor(-256);

            // A value that matches none of these cases leaves every colour button unchecked and
            // selectedColor at 0.
            switch (settingPreference.getSubtitleColor()) {
                case -1:
                    rbWhite.setChecked(true);
                    break;
                case -256:
                    rbYellow.setChecked(true);
                    break;
                case -16711936:
                    rbGreen.setChecked(true);
                    break;
                case -16776961:
                    rbBlue.setChecked(true);
                    break;
                case -65536:
                    rbRed.setChecked(true);
                    break;
            }

            switch (SubtitleSize.GetValue(settingPreference.getSubtitleSize())) {
                case SMALL:
                    rbSmall.setChecked(true);
                    break;
                case MEDIUM:
                    rbMedium.setChecked(true);
                    break;
                case LARGE:
                    rbLarge.setChecked(true);
                    break;
            }

            // subtitle language and scroll setup
            int selectedPosition = (languages.size() - 1 < settingPreference.getSubtitleLanguage()) ? Math.min(1, languages.size() - 1) : settingPreference.getSubtitleLanguage();
            // A stored track past the last row falls back to row 1, or to row 0 for a one-row
            // list. For example, with 4 labels and stored track 7, 3 < 7 holds, so min(1, 3) = 1
            // is checked and selected.
            listView.setItemChecked(selectedPosition, true);
            listView.setSelection(selectedPosition);

            // Deferred to a later main-thread message, so scrollToItem reads the visible positions
            // after the dialog creation step has returned.
            new Handler().post(() -> {
                try {
                    scrollToItem(selectedPosition);
                    listView.requestFocusFromTouch();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Runs after the size switch, so a value below -1 is replaced, but no size button gets
            // checked for it during this pass.
            if (settingPreference.getSubtitleSize() < -1)
                settingPreference.setSubtitleSize(SubtitleSize.MEDIUM.GetID());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when D-pad down reaches the last list row. The work is posted, so focus moves after
     * the current key event; if no candidate qualifies, focus stays where it is.
     */
    public final void focusDialogButton() {
        try {
            new Handler().post(() -> {
                try {
                    AlertDialog dialog = (AlertDialog) getDialog();
                    if (dialog != null) {
                        // 尝试获取负面按钮（OK）
                        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (negativeButton != null && negativeButton.isFocusable()) {
                            negativeButton.requestFocus();
                            return;
                        }

                        // 如果负面按钮不可用，尝试获取正面按钮（Cancel）
                        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                        if (positiveButton != null && positiveButton.isFocusable()) {
                            positiveButton.requestFocus();
                            return;
                        }
                    }

                    // 如果对话框按钮都不可用，尝试寻找下一个可聚焦的控件
                    View nextFocusView = listView.focusSearch(View.FOCUS_DOWN);
                    if (nextFocusView != null && nextFocusView != listView) {
                        nextFocusView.requestFocus();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Links the two radio rows for the D-pad. Down from any colour moves to the checked size, up
     * from any size moves to the checked colour, and down from any size enters the language list.
     * Returning true stops default focus search from also moving focus; other keys and key-up
     * events return false and keep their default handling.
     */
    public final void setupKeyListeners() {
        try {
            View.OnKeyListener colorKeyListener = (v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // 颜色选择按下键：跳转到字体大小选项
                        if (rbSmall.isChecked()) {
                            rbSmall.requestFocus();
                        } else if (rbMedium.isChecked()) {
                            rbMedium.requestFocus();
                        } else if (rbLarge.isChecked()) {
                            rbLarge.requestFocus();
                        } else {
                            // 默认聚焦小字体
                            rbSmall.requestFocus();
                        }
                        return true;
                    }
                }
                return false;
            };

            // 字体大小选项的按键监听器
            View.OnKeyListener sizeKeyListener = (v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // 字体大小选择按上键：跳转到颜色选项
                        if (rbWhite.isChecked()) {
                            rbWhite.requestFocus();
                        } else if (rbYellow.isChecked()) {
                            rbYellow.requestFocus();
                        } else if (rbGreen.isChecked()) {
                            rbGreen.requestFocus();
                        } else if (rbBlue.isChecked()) {
                            rbBlue.requestFocus();
                        } else if (rbRed.isChecked()) {
                            rbRed.requestFocus();
                        } else {
                            // 默认聚焦白色
                            rbWhite.requestFocus();
                        }
                        return true;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // 字体大小选择按下键：跳转到字幕选择
                        listView.requestFocus();
                        // getSelectedItemPosition gives -1 when no row is selected; selecting row
                        // 0 gives the list listener's up and down checks a real position to start
                        // from.
                        if (listView.getSelectedItemPosition() < 0) {
                            listView.setSelection(0);
                        }
                        return true;
                    }
                }
                return false;
            };

            // 为颜色选项设置监听器
            rbWhite.setOnKeyListener(colorKeyListener);
            rbYellow.setOnKeyListener(colorKeyListener);
            rbGreen.setOnKeyListener(colorKeyListener);
            rbBlue.setOnKeyListener(colorKeyListener);
            rbRed.setOnKeyListener(colorKeyListener);

            // 为字体大小选项设置监听器
            rbSmall.setOnKeyListener(sizeKeyListener);
            rbMedium.setOnKeyListener(sizeKeyListener);
            rbLarge.setOnKeyListener(sizeKeyListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs from onResume's delayed task once the views are bound. setOnKeyListener replaces the
     * previous listener, so repeated calls do not stack handlers.
     */
    public final void setupListViewFocus() {
        try {
            // 确保ListView可以获取焦点
            listView.setFocusable(true);
            listView.setFocusableInTouchMode(true);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // 确保所有RadioButton也可以获取焦点
            rbWhite.setFocusable(true);
            rbYellow.setFocusable(true);
            rbGreen.setFocusable(true);
            rbBlue.setFocusable(true);
            rbRed.setFocusable(true);
            rbSmall.setFocusable(true);
            rbMedium.setFocusable(true);
            rbLarge.setFocusable(true);

            setupKeyListeners();

            // 为ListView设置键盘监听器
            listView.setOnKeyListener((v, keyCode, event) -> {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    try {
                        int selectedPosition = listView.getSelectedItemPosition();
                        // 获取适配器的总数量（处理Adapter可能为null的情况）
                        int itemCount = (listView.getAdapter() != null) ? listView.getAdapter().getCount() : 0;

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                                // For example, with 5 rows and row 4 selected, 4 >= 4 holds and
                                // focus goes to the buttons. An empty adapter gives -1 >= -1, so
                                // down leaves the list at once.
                                if (selectedPosition >= itemCount - 1) {
                                    focusDialogButton();
                                    return true;
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_UP:
                                // Also true with no selection (-1), so up from an unselected list
                                // goes to the size row.
                                if (selectedPosition <= 0) {
                                    // 跳转到字体大小选项
                                    if (rbSmall.isChecked() && rbSmall.isFocusable()) {
                                        rbSmall.requestFocus();
                                    } else if (rbMedium.isChecked() && rbMedium.isFocusable()) {
                                        rbMedium.requestFocus();
                                    } else if (rbLarge.isChecked() && rbLarge.isFocusable()) {
                                        rbLarge.requestFocus();
                                    } else {
                                        // 确保至少有一个字体大小选项获得焦点
                                        rbSmall.requestFocus();
                                    }
                                    return true;
                                }
                                break;

                            case KeyEvent.KEYCODE_DPAD_CENTER:
                            case KeyEvent.KEYCODE_ENTER:
                                // Checks the highlighted row, which savePreferences later reads
                                // through getCheckedItemPosition; with no selection the key is
                                // still consumed.
                                if (selectedPosition >= 0) {
                                    listView.setItemChecked(selectedPosition, true);
                                }
                                return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            });

            // 滚动模式配置
            listView.setStackFromBottom(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the button that becomes checked sets selectedColor; size buttons never reach this
        // method because they get no such listener.
        if (!isChecked) return;

        switch (buttonView.getId()) {
            case R.id.rbWhite:
                selectedColor = -1;
                break;
            case R.id.rbYellow:
                selectedColor = -256;
                break;
            case R.id.rbGreen:
                selectedColor = -16711936;
                break;
            case R.id.rbBlue:
                selectedColor = -16776961;
                break;
            case R.id.rbRed:
                selectedColor = -65536;
                break;
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_dialog_subtitle, null);
        // Bind before any bound field is touched below.
        ButterKnife.bind(this, view);

        // With no labels set, the list shows a single "None" row; passing null to
        // setVisibleLanguage also ends up here.
        if (languages == null) {
            languages = new ArrayList<>();
            languages.add("None");
        }

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.list_item_check, languages);
        listView.setAdapter(arrayAdapter);

        listView.setItemsCanFocus(true); // 允许焦点
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        listView.setScrollingCacheEnabled(false);
        listView.setSmoothScrollbarEnabled(false);

        // 外观配置
        listView.setScrollContainer(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        listView.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        // A click only checks the row; the choice takes effect only when OK runs savePreferences.
        listView.setOnItemClickListener((parent, v, position, id) -> {
            listView.setItemChecked(position, true);
        });

        // 初始化所有选项
        initSelections();

        TextView title = new TextView(getActivity());
        title.setText(getString(R.string.subtitle_option));
        title.setBackgroundColor(Color.TRANSPARENT);
        title.setPadding(10, 16, 10, 10);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(20);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(),
                R.style.AlertDialogStyle);

        // 设置对话框属性
        alertDialogBuilder.setCancelable(false);
        // Returning false for every key leaves all key handling to the views and to the dialog
        // defaults.
        alertDialogBuilder.setOnKeyListener((dialog, keyCode, event) -> {
            // 不拦截任何按键
            return false;
        });

        // The positive slot carries Cancel and only dismisses; the negative slot carries OK and
        // saves. This is why focusDialogButton tries the negative slot first.
        alertDialogBuilder.setView(view).setCustomTitle(title).setPositiveButton(
                R.string.cancel, (dialog, which) -> dialog.dismiss()).setNegativeButton(
                R.string.ok, (dialog, which) -> {
                    savePreferences();
                    dialog.dismiss();
                });
        AlertDialog dialog = alertDialogBuilder.create();

        // 设置对话框按钮的样式和焦点
        dialog.setOnShowListener(dialogInterface -> {
            // AlertDialog buttons exist only once the dialog is shown, so their style and
            // focusability are set here rather than after create().
            AlertDialog alert = (AlertDialog) dialogInterface;

            Button positiveBtn = alert.getButton(AlertDialog.BUTTON_POSITIVE);
            positiveBtn.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            positiveBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            positiveBtn.setFocusable(true);
            positiveBtn.setFocusableInTouchMode(true);

            Button negativeBtn = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
            negativeBtn.setBackgroundResource(R.drawable.selector_primary_opaque_round);
            negativeBtn.setTextColor(ContextCompat.getColor(getActivity(), R.color.white));
            negativeBtn.setFocusable(true);
            negativeBtn.setFocusableInTouchMode(true);
        });

        return dialog;
    }

    /**
     * Estimates the height from the number of rows, with null languages counted as 2 rows, and
     * never returns less than 70% of the screen. For example, 3 labels give 240 + 360 + 60 + 400 =
     * 1060; on a 1080-pixel screen the floor of 756 is lower, so the result is 1060, and onResume
     * later caps it at 972.
     */
    public final int calculateHeight(int screenHeight){
        try {
            int titleHeight = 120 * 2;
            int listItemHeight = 120;
            int languageCount = (languages != null) ? languages.size() : 2;
            int listHeight = listItemHeight * languageCount;
            int dividerHeight = 60;
            int contentPadding = 200 * 2;
            int totalHeight = titleHeight + listHeight + dividerHeight + contentPadding;
            int minHeight = (int) (screenHeight * 0.7);
            return Math.max(totalHeight, minHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return (int) (screenHeight * 0.75);
        }
    }

    @Override
    public void onResume() {
        Window window = getDialog().getWindow();
        if(window != null){
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            // The width is 40% of the display; the height from calculateHeight is clamped between
            // 60% and 90% of the display height.
            int width = (int) (size.x * 0.4);
            int screenHeight = size.y;
            int calculatedHeight = calculateHeight(screenHeight);
            int minHeight = (int) (screenHeight * 0.6);
            int maxHeight = (int) (screenHeight * 0.9);
            int finalHeight = Math.max(calculatedHeight, minHeight);
            finalHeight = Math.min(finalHeight, maxHeight);
            window.setLayout(width, finalHeight);
            if(gravityCentered)
                window.setGravity(Gravity.CENTER);
            else
                window.setGravity(Gravity.END|Gravity.BOTTOM);
            // With the gravity set above, x and y are offsets from the gravity edges, so
            // bottom-end placement sits 20 px in from the corner; a dimAmount of 0 leaves the
            // content behind the dialog undimmed.
            WindowManager.LayoutParams wmlp = window.getAttributes();
            wmlp.x = 20;
            wmlp.y = 20;
            wmlp.dimAmount = 0f;
            window.setAttributes(wmlp);
        }

        // Runs 300 ms after every resume on the main thread and sets up focus and key handling
        // again each time.
        new Handler().postDelayed(() -> {
            setupListViewFocus();
            listView.requestFocus();
        }, 300);

        super.onResume();
    }

    /**
     * The callback receives the edited preference from savePreferences whether or not saveEnabled
     * persisted it.
     */
    public void setCallback(SubtitleUpdate callback) {
        this.callback = callback;
    }

    /**
     * Call this before the dialog is created; null falls back to the single "None" row.
     */
    public void setVisibleLanguage(ArrayList<String> labels){
        languages = labels;
    }

    /**
     * Lists with three or fewer labels are never scrolled. A row outside the visible range is
     * scrolled to directly; a row on the first or last visible edge aims half a page above itself.
     * For example, with rows 2 to 6 visible and row 6 selected, the count is 5, the offset 2 and
     * the target 4.
     */
    public final void scrollToItem(int selectedPosition) {
        try {
            if (selectedPosition < 0 || listView == null) return;
            if(languages != null){
                if (languages.size() <= 3) return;
            }

            int firstVisible = listView.getFirstVisiblePosition();
            int lastVisible = listView.getLastVisiblePosition();
            int visibleCount = lastVisible - firstVisible + 1;

            if (selectedPosition < firstVisible)
                listView.smoothScrollToPosition(selectedPosition);

            else if (selectedPosition > lastVisible)
                listView.smoothScrollToPosition(selectedPosition);

            else if (selectedPosition == firstVisible || selectedPosition == lastVisible) {
                int centerOffset = visibleCount / 2;
                int targetPosition = Math.max(0, selectedPosition - centerOffset);
                listView.smoothScrollToPosition(targetPosition);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Even after an exception it scrolls straight to the row, unless three or fewer labels
            // are known.
            if(languages == null || languages.size() > 3)
                listView.smoothScrollToPosition(selectedPosition);
        }
    }

    /**
     * Copies the dialog state into the shared settingPreference. The colour comes from
     * selectedColor, the size from whichever size button is checked (with none checked, the old
     * size is kept), and the language from the checked list row, which is -1 when no row is
     * checked. An exception is printed and skips the remaining steps, including the callback.
     */
    public final void savePreferences(){
        try {
            if(selectedColor == 0) // assume is yellow
                selectedColor = -256;

            settingPreference.setSubtitleColor(selectedColor);

            if (rbSmall.isChecked())
                settingPreference.setSubtitleSize(SubtitleSize.SMALL.ordinal());
            else if (rbMedium.isChecked())
                settingPreference.setSubtitleSize(SubtitleSize.MEDIUM.ordinal());
            else if (rbLarge.isChecked())
                settingPreference.setSubtitleSize(SubtitleSize.LARGE.ordinal());
            settingPreference.setSubtitleLanguage(listView.getCheckedItemPosition());

            if(saveEnabled)
                settingPrefs.Save(settingPreference);

            if(callback != null){
                callback.onChangePreferences(settingPreference);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
