// Stands in for the image cropper library's view (see CropImage): the guideline options the app names.
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum Guidelines {ON}
}
