/*
 * Renders the chat messages as left or right rows, picked by MessageInfo.getType, in two separate
 * layouts. onBindViewHolder shows exactly one content view for the file type and loads images with
 * Glide. Taps on the avatar, image or voice icon go to one ChatAdapter.onItemClickListener, which
 * the screen handles.
 */
package com.valderen.teacher.module.consult.chat;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rance.chatui.adapter.ChatAdapter;
import com.rance.chatui.enity.MessageInfo;
import com.valderen.teacher.R;
import com.valderen.teacher.common.imageloader.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat rows: MessageInfo type 1 (the student) on the left, type 2 (the teacher) on the right,
 * showing text, an image or a voice icon by the file type.
 */
public class ChatUIAdapter extends RecyclerView.Adapter<ChatUIAdapter.MessageViewHolder> {

    private static final int TYPE_LEFT = 1;
    private static final int TYPE_RIGHT = 2;

    /**
     * Held by reference; setNewData replaces it and redraws every row.
     */
    private List<MessageInfo> messageInfos;
    private ChatAdapter.onItemClickListener mItemClickListener;

    /**
     * The history replaces the list through setNewData. The screen's handler is not needed by the
     * rows.
     */
    public ChatUIAdapter(List<MessageInfo> messageInfos, Handler handler) {
        this.messageInfos = messageInfos;
    }

    public void setNewData(List<MessageInfo> messageInfos) {
        this.messageInfos = messageInfos;
        notifyDataSetChanged();
    }

    public void addItemClickListener(ChatAdapter.onItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 goes left; every other value, such as 2 or 0, uses the right layout.
        return messageInfos.get(position).getType() == 1 ? TYPE_LEFT : TYPE_RIGHT;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type picks the layout, so left and right rows are never reused for each other.
        int layout = viewType == TYPE_LEFT ? R.layout.item_chat_left : R.layout.item_chat_right;
        return new MessageViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        MessageInfo messageInfo = messageInfos.get(position);
        // The sender's avatar is loaded into every row, circle-cropped.
        ImageLoaderUtil.getImageLoader().loadImageViewCircleCrop(holder.itemView.getContext(), messageInfo.getHeader(), holder.ivHeader);
        String fileType = messageInfo.getFileType();
        // All three views are set on each bind because rows are recycled; a file type other than
        // text, image or voice hides all three.
        holder.tvContent.setVisibility("text".equals(fileType) ? View.VISIBLE : View.GONE);
        holder.ivImage.setVisibility("image".equals(fileType) ? View.VISIBLE : View.GONE);
        holder.ivVoice.setVisibility("voice".equals(fileType) ? View.VISIBLE : View.GONE);
        if ("text".equals(fileType)) {
            holder.tvContent.setText(messageInfo.getContent());
        } else if ("image".equals(fileType)) {
            // Only images load content; a voice row shows just its icon, and playback is left to
            // the click listener.
            Glide.with(holder.itemView.getContext()).load(messageInfo.getFilepath()).into(holder.ivImage);
        }
        holder.ivHeader.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // getAdapterPosition() is read at click time and can be NO_POSITION (-1) when the
                // row is being removed.
                mItemClickListener.onHeaderClick(holder.getAdapterPosition());
            }
        });
        holder.ivImage.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                mItemClickListener.onImageClick(v, holder.getAdapterPosition());
            }
        });
        holder.ivVoice.setOnClickListener(v -> {
            if (mItemClickListener != null) {
                // The icon view itself is passed, so the listener can act on the row's voice icon.
                mItemClickListener.onVoiceClick(holder.ivVoice, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before the history
        // arrives.
        return messageInfos == null ? 0 : messageInfos.size();
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHeader;
        TextView tvContent;
        ImageView ivImage;
        ImageView ivVoice;

        MessageViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHeader = itemView.findViewById(R.id.iv_chat_header);
            tvContent = itemView.findViewById(R.id.tv_chat_content);
            ivImage = itemView.findViewById(R.id.iv_chat_image);
            ivVoice = itemView.findViewById(R.id.iv_chat_voice);
        }
    }
}
