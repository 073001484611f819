/*
 * Carries a token together with one nested image record that holds two integer positions and two
 * image strings. Both classes have only plain getters and setters and no logic, and their field
 * names match the keys in the sample comments.
 */
package cn.aldera.model.entity;

public class VerifyImagesBean {


  /**
   * token : <token>
   * verifyImage : {"xposition":136,"yposition":99,"srcImage":"","cutImage":""}
   */

  private String token;
  private VerifyImageBean verifyImage;

  public String getToken() {
    return token;
  }

  public VerifyImageBean getVerifyImage() {
    return verifyImage;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setVerifyImage(VerifyImageBean verifyImage) {
    this.verifyImage = verifyImage;
  }

  /**
   * Static nested class, so it can be created without an outer VerifyImagesBean; when unset, both
   * positions default to 0 and both strings to null.
   */
  public static class VerifyImageBean {

    /**
     * xposition : 136
     * yposition : 99
     * srcImage :
     * cutImage :
     */

    private int xposition;
    private int yposition;
    private String srcImage;
    private String cutImage;

    public String getCutImage() {
      return cutImage;
    }

    public String getSrcImage() {
      return srcImage;
    }

    public int getXposition() {
      return xposition;
    }

    public int getYposition() {
      return yposition;
    }

    public void setCutImage(String cutImage) {
      this.cutImage = cutImage;
    }

    public void setSrcImage(String srcImage) {
      this.srcImage = srcImage;
    }

    public void setXposition(int xposition) {
      this.xposition = xposition;
    }

    public void setYposition(int yposition) {
      this.yposition = yposition;
    }
  }
}
