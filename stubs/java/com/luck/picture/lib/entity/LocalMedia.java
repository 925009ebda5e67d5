// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity): a picked image's file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String compressPath;

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
