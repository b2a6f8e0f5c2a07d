// Stand-in for PictureSelector's PictureSelectionModel (com.github.LuckSiege:PictureSelector 2.x, served by no registry here): Android's own picker takes only the count and the earlier selection.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private int maxSelectNum = 9;
    private boolean single;
    private List<LocalMedia> selected = new ArrayList<>();

    PictureSelectionModel(Activity activity) {
        this.activity = activity;
    }

    public PictureSelectionModel maxSelectNum(int max) { maxSelectNum = max; return this; }
    public PictureSelectionModel selectionMode(int mode) { single = mode == 1; return this; }
    public PictureSelectionModel selectionMedia(List<LocalMedia> list) { selected = list == null ? new ArrayList<LocalMedia>() : new ArrayList<>(list); return this; }
    // Options of the full selector UI, which Android's picker does not offer.
    public PictureSelectionModel theme(int styleRes) { return this; }
    public PictureSelectionModel minSelectNum(int min) { return this; }
    public PictureSelectionModel imageSpanCount(int count) { return this; }
    public PictureSelectionModel compressGrade(int grade) { return this; }
    public PictureSelectionModel compressMode(int mode) { return this; }
    public PictureSelectionModel previewImage(boolean b) { return this; }
    public PictureSelectionModel previewVideo(boolean b) { return this; }
    public PictureSelectionModel enablePreviewAudio(boolean b) { return this; }
    public PictureSelectionModel isCamera(boolean b) { return this; }
    public PictureSelectionModel isZoomAnim(boolean b) { return this; }
    public PictureSelectionModel enableCrop(boolean b) { return this; }
    public PictureSelectionModel compress(boolean b) { return this; }
    public PictureSelectionModel hideBottomControls(boolean b) { return this; }
    public PictureSelectionModel isGif(boolean b) { return this; }
    public PictureSelectionModel freeStyleCropEnabled(boolean b) { return this; }
    public PictureSelectionModel circleDimmedLayer(boolean b) { return this; }
    public PictureSelectionModel showCropFrame(boolean b) { return this; }
    public PictureSelectionModel showCropGrid(boolean b) { return this; }
    public PictureSelectionModel openClickSound(boolean b) { return this; }
    public PictureSelectionModel glideOverride(int width, int height) { return this; }
    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    /**
     * Opens Android's image picker for requestCode. The earlier selection and the maximum are
     * kept for PictureSelector.obtainMultipleResult, which adds the new picks to that selection.
     */
    public void forResult(int requestCode) {
        PictureSelector.pending(activity, selected, maxSelectNum);
        // Android's picker cannot cap the count the way the library's grid does, so extra picks
        // are dropped later in PictureSelector.obtainMultipleResult. Multi-select is offered only
        // while more than one slot is left: max 9 with 8 chosen gives a single pick.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !single && maxSelectNum - selected.size() > 1);
        activity.startActivityForResult(pick, requestCode);
    }
}
