/*
 * Carries rounded-corner settings (radius, margin and which corners to shape) in an immutable
 * Value that getValue returns for an image loader wrapper to apply.
 */
package com.jaltalor.imagecore.transformations;

import com.jaltalor.imagecore.ImageLoader;

public class RoundedCornersTransformation implements ImageLoader.BitmapTransform<RoundedCornersTransformation.Value> {

    private Value value;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.value = new Value(radius, margin, cornerType);
    }

    /**
     * Defaults to CornerType.ALL; the three-argument form stores its cornerType unchanged,
     * including null.
     */
    public RoundedCornersTransformation(int radius, int margin) {
        this.value = new Value(radius, margin, CornerType.ALL);
    }

    public static class Value {
        private final int radius;
        private final int margin;
        private final CornerType cornerType;

        public Value(int radius, int margin, CornerType cornerType) {
            this.radius = radius;
            this.margin = margin;
            this.cornerType = cornerType;
        }

        public int getRadius() {
            return radius;
        }

        public int getMargin() {
            return margin;
        }

        public CornerType getCornerType() {
            return cornerType;
        }
    }

    @Override
    public Value getValue() {
        return value;
    }

    /**
     * Fifteen corner choices; the enum only names them, and how each is drawn depends on the
     * wrapper that reads Value.
     */
    public enum CornerType {
        ALL,
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
        OTHER_TOP_LEFT,
        OTHER_TOP_RIGHT,
        OTHER_BOTTOM_LEFT,
        OTHER_BOTTOM_RIGHT,
        DIAGONAL_FROM_TOP_LEFT,
        DIAGONAL_FROM_TOP_RIGHT
    }

}
