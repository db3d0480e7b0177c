/*
 * Carries four text values describing one video, each with a matching getter and setter that apply
 * no checks or conversion.
 */
package com.meltelin.urdusadsongs.GetterSetter;

public class video_parameters {

    /**
     * All four start null until set; the fields are public, so callers can also change them
     * without the setters.
     */
    public String Video_Code, Video_Image, Video_Title, Video_Duration;

    public String getVideo_Code() {
        return Video_Code;
    }

    public void setVideo_Code(String video_Code) {
        Video_Code = video_Code;
    }

    public String getVideo_Image() {
        return Video_Image;
    }

    public void setVideo_Image(String image) {
        Video_Image = image;
    }

    public String getVideo_Title() {
        return Video_Title;
    }

    public void setVideo_Title(String video_Title) {
        Video_Title = video_Title;
    }

    public String getVideo_Duration() {
        return Video_Duration;
    }

    public void setVideo_Duration(String video_Duration) {
        Video_Duration = video_Duration;
    }


}
