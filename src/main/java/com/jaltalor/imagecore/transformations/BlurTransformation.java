/*
 * Packages blur settings as an immutable Value that an image loader wrapper reads through
 * getValue; the class does no blurring itself.
 */
package com.jaltalor.imagecore.transformations;

import com.jaltalor.imagecore.ImageLoader;

public class BlurTransformation implements ImageLoader.BitmapTransform<BlurTransformation.Value> {

    private Value value;

    /**
     * @param radius         模糊半径
     * @param samplingWidth  采样宽度
     * @param samplingHeight 采样高度
     */
    public BlurTransformation(int radius, int samplingWidth, int samplingHeight) {
        // Values are stored unchanged with no range check, so zero or negative sizes reach the
        // wrapper as given.
        this.value = new Value(radius, samplingWidth, samplingHeight);
    }

    /**
     * Fields are final and set only in the constructor, so one Value cannot change after a request
     * receives it.
     */
    public static class Value {

        private final int radius;
        private final int samplingWidth;
        private final int samplingHeight;

        public Value(int radius, int samplingWidth, int samplingHeight) {
            this.radius = radius;
            this.samplingWidth = samplingWidth;
            this.samplingHeight = samplingHeight;
        }

        public int getRadius() {
            return radius;
        }

        public int getSamplingWidth() {
            return samplingWidth;
        }

        public int getSamplingHeight() {
            return samplingHeight;
        }
    }

    @Override
    public Value getValue() {
        return value;
    }
}
