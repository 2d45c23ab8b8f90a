/* Stand-in for the chat UI library (com.rance.chatui): only the click-callback interface of its chat
   list adapter, which the app's own adapter calls and the chat screen implements. */
package com.rance.chatui.adapter;

import android.view.View;
import android.widget.ImageView;

public final class ChatAdapter {
    private ChatAdapter() {
    }

    /** Taps and long presses on the parts of a chat row; position is the row's adapter position. */
    public interface onItemClickListener {
        void onHeaderClick(int position);

        void onImageClick(View view, int position);

        void onVoiceClick(ImageView imageView, int position);

        void onFileClick(View view, int position);

        void onLinkClick(View view, int position);

        void onLongClickItem(View view, int position);

        void onLongClickImage(View view, int position);

        void onLongClickFile(View view, int position);

        void onLongClickLink(View view, int position);

        void onLongClickText(View view, int position);
    }
}
