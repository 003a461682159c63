/*
 * Stand-in for the like-button library's view, which no registry here serves: a small working
 * toggle. A tap flips the liked state and tells the listener; setLiked does not. Liked shows a red
 * circle, not liked a grey square.
 */
package com.like;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * Extends ImageView and draws a plain shape, where the library's button is a FrameLayout with an
 * animated icon.
 */
public class LikeButton extends ImageView implements View.OnClickListener {

    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
        showState();
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.onLikeListener = onLikeListener;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        showState();
    }

    public boolean isLiked() {
        return liked;
    }

    @Override
    public void onClick(View v) {
        setLiked(!liked);
        if (onLikeListener != null) {
            if (liked) {
                onLikeListener.liked(this);
            } else {
                onLikeListener.unLiked(this);
            }
        }
    }

    private void showState() {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(liked ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        shape.setColor(liked ? 0xFFE53935 : 0xFFBDBDBD);
        setImageDrawable(shape);
    }
}
