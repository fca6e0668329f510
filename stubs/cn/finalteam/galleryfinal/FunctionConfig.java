/*
 * Stand-in for GalleryFinal's picking options (not served): how many photos may be picked, and
 * those already picked.
 */
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

/**
 * Keeps only a most-photos count, default one, and the already picked list, shared, not copied.
 */
public class FunctionConfig {

    private final int mMaxSize;
    private final List<PhotoInfo> mSelected;

    private FunctionConfig(Builder builder) {
        mMaxSize = builder.mMaxSize;
        mSelected = builder.mSelected;
    }

    public int getMaxSize() {
        return mMaxSize;
    }

    public List<PhotoInfo> getSelectedList() {
        return mSelected;
    }

    public static class Builder {

        private int mMaxSize = 1;
        private List<PhotoInfo> mSelected;

        public Builder setMutiSelectMaxSize(int maxSize) {
            mMaxSize = maxSize;
            return this;
        }

        public Builder setSelected(List<PhotoInfo> selected) {
            mSelected = selected;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
