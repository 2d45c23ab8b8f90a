/* Stand-in for the chat UI library (com.rance.chatui): the chat's emotion panel, a row of a few emoji
   buttons built in code; a tap inserts that emoji into the edit text bound through
   GlobalOnItemClickManagerUtils. */
package com.rance.chatui.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rance.chatui.util.GlobalOnItemClickManagerUtils;

public class ChatEmotionFragment extends Fragment {
    private static final String[] EMOJIS = {"😀", "😂", "😍", "👍", "🌹", "🙏"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (final String emoji : EMOJIS) {
            Button button = new Button(getContext());
            button.setText(emoji);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalOnItemClickManagerUtils.getInstance(v.getContext()).insertText(emoji);
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }
}
