/*
 * Read-only chat message holding a type, optional text and an optional bitmap. The constructor is
 * private and there are no setters, so items come only from MessageBuilder, which fixes the type
 * when it is created and copies the image and text set on it when build() is called.
 */
package com.solteto.student.liveonline.fragment;

import android.graphics.Bitmap;

public class MessageItem {
    /**
     * Type codes for messages; the builder accepts any int and does not check it against these.
     */
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_OTHER = 2;

    private int type;
    private String message;
    private Bitmap image;

    private MessageItem() {
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public Bitmap getImage() {
        return image;
    }

    public static class MessageBuilder {
        private final int messageType;
        private Bitmap pendingImage;
        private String pendingMessage;

        public MessageBuilder(int messageType) {
            this.messageType = messageType;
        }

        public MessageBuilder image(Bitmap image) {
            this.pendingImage = image;
            return this;
        }

        public MessageBuilder message(String message) {
            this.pendingMessage = message;
            return this;
        }

        /**
         * Each call makes a new item from the builder's current values, so one builder can produce
         * several items; values never set stay null.
         */
        public MessageItem build() {
            MessageItem message = new MessageItem();
            message.type = messageType;
            message.image = pendingImage;
            message.message = pendingMessage;
            return message;
        }
    }
}
