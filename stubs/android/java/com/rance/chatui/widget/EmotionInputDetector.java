/* Stand-in for the chat UI library (com.rance.chatui): drives the chat's input bar. The send button
   posts the typed text, the emotion and add buttons open the emotion or function panel, the voice
   button swaps the edit text for a hold-to-talk text that records with MediaRecorder, and every
   outgoing message goes out as a MessageInfo through EventBus. */
package com.rance.chatui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rance.chatui.enity.MessageInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.IOException;

public class EmotionInputDetector {
    /** Told when the edit text gets focus or is tapped, i.e. when the soft keyboard comes up. */
    public interface SoftShowListener {
        void SoftShow();
    }

    private static final String TAG = "EmotionInputDetector";
    private static final int PAGE_EMOTION = 0;
    private static final int PAGE_FUNCTION = 1;
    private static final String VOICE_IDLE = "按住 说话";
    private static final String VOICE_RECORDING = "松开 结束";

    private final Activity activity;
    private View emotionLayout;
    private ViewPager viewPager;
    private View contentView;
    private EditText editText;
    private View emotionButton;
    private View addButton;
    private View sendButton;
    private View voiceButton;
    private TextView voiceText;
    private SoftShowListener listener;
    private MediaRecorder recorder;
    private File recordingFile;

    private EmotionInputDetector(Activity activity) {
        this.activity = activity;
    }

    public static EmotionInputDetector with(Activity activity) {
        return new EmotionInputDetector(activity);
    }

    /** The panel area holding the pager; shown while a panel is open. */
    public EmotionInputDetector setEmotionView(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    /** Pager whose page 0 is the emotion panel and page 1 the function panel. */
    public EmotionInputDetector setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    /** The message list; touching it closes the panel and the keyboard. */
    public EmotionInputDetector bindToContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public EmotionInputDetector bindToEditText(EditText editText) {
        this.editText = editText;
        return this;
    }

    public EmotionInputDetector bindToEmotionButton(View emotionButton) {
        this.emotionButton = emotionButton;
        return this;
    }

    public EmotionInputDetector bindToAddButton(View addButton) {
        this.addButton = addButton;
        return this;
    }

    public EmotionInputDetector bindToSendButton(View sendButton) {
        this.sendButton = sendButton;
        return this;
    }

    public EmotionInputDetector bindToVoiceButton(View voiceButton) {
        this.voiceButton = voiceButton;
        return this;
    }

    public EmotionInputDetector bindToVoiceText(TextView voiceText) {
        this.voiceText = voiceText;
        return this;
    }

    public void setListener(SoftShowListener listener) {
        this.listener = listener;
    }

    /** Wires the bound views (all of them must be bound) and starts with the panel closed. */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionInputDetector build() {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        emotionLayout.setVisibility(View.GONE);
        voiceText.setText(VOICE_IDLE);
        voiceText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    onKeyboardWanted();
                }
            }
        });
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onKeyboardWanted();
            }
        });
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PAGE_EMOTION);
            }
        });
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePanel(PAGE_FUNCTION);
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleVoice();
            }
        });
        voiceText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (startRecording()) {
                            voiceText.setText(VOICE_RECORDING);
                            voiceText.setPressed(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        finishRecording(true);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        finishRecording(false);
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    hidePanel();
                    hideKeyboard();
                }
                return false; // the list still scrolls
            }
        });
        return this;
    }

    private void onKeyboardWanted() {
        hidePanel();
        if (listener != null) {
            listener.SoftShow();
        }
    }

    private boolean isPanelShown() {
        return emotionLayout.getVisibility() == View.VISIBLE;
    }

    /** Opens the panel on page, or closes it (back to the keyboard) when that page is already open. */
    private void togglePanel(int page) {
        if (isPanelShown() && viewPager.getCurrentItem() == page) {
            hidePanel();
            showKeyboard();
            return;
        }
        showTextInput();
        hideKeyboard();
        viewPager.setCurrentItem(page, false);
        emotionLayout.setVisibility(View.VISIBLE);
    }

    private void hidePanel() {
        emotionLayout.setVisibility(View.GONE);
    }

    private void showKeyboard() {
        boolean hadFocus = editText.hasFocus();
        editText.requestFocus(); // a focus change tells the listener itself
        inputMethodManager().showSoftInput(editText, 0);
        if (hadFocus && listener != null) {
            listener.SoftShow();
        }
    }

    private void hideKeyboard() {
        inputMethodManager().hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** Posts the edit text's content as a "text" message and clears it; blank text is not sent. */
    private void sendText() {
        String text = editText.getText().toString();
        if (text.trim().isEmpty()) {
            return;
        }
        MessageInfo message = new MessageInfo();
        message.setFileType("text");
        message.setContent(text);
        EventBus.getDefault().post(message);
        editText.setText("");
    }

    private void toggleVoice() {
        if (voiceText.getVisibility() == View.VISIBLE) {
            showTextInput();
            showKeyboard();
        } else {
            hidePanel();
            hideKeyboard();
            editText.setVisibility(View.GONE);
            voiceText.setVisibility(View.VISIBLE);
        }
    }

    private void showTextInput() {
        voiceText.setVisibility(View.GONE);
        editText.setVisibility(View.VISIBLE);
    }

    /**
     * Starts recording from the microphone into a new, empty file voice_*.m4a in the cache dir.
     * Returns false, leaving nothing behind, when the recorder cannot start (no microphone, no
     * permission, or a test environment whose recorder refuses).
     */
    private boolean startRecording() {
        File file;
        try {
            file = File.createTempFile("voice_", ".m4a", activity.getCacheDir()); // empty until recorded
        } catch (IOException e) {
            Log.w(TAG, "cannot create the recording file", e);
            return false;
        }
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            r.setOutputFile(file.getAbsolutePath());
            r.prepare();
            r.start();
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "recorder unavailable", e);
            r.release();
            file.delete();
            return false;
        }
        recorder = r;
        recordingFile = file;
        return true;
    }

    /**
     * Stops the recording and returns its file, or null (the file deleted) when nothing was recording
     * or the file is still empty (too short, or a recorder that writes no file, as under Robolectric).
     */
    private File stopRecording() {
        if (recorder == null) {
            return null;
        }
        MediaRecorder r = recorder;
        File file = recordingFile;
        recorder = null;
        recordingFile = null;
        boolean stopped;
        try {
            r.stop();
            stopped = true;
        } catch (RuntimeException e) {
            stopped = false; // stop() throws when no audio was captured
        } finally {
            r.release();
        }
        if (stopped && file.isFile() && file.length() > 0) {
            return file;
        }
        file.delete();
        return null;
    }

    /** Ends a press on the voice text; posts the recording as a "voice" message when send is true. */
    private void finishRecording(boolean send) {
        File file = stopRecording();
        voiceText.setText(VOICE_IDLE);
        voiceText.setPressed(false);
        if (file == null) {
            return;
        }
        if (!send) {
            file.delete();
            return;
        }
        MessageInfo message = new MessageInfo();
        message.setFileType("voice");
        message.setFilepath(file.getAbsolutePath());
        EventBus.getDefault().post(message);
    }
}
