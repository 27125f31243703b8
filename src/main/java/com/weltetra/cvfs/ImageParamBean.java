package com.weltetra.cvfs;

import com.google.gson.annotations.SerializedName;

/**
 * One image of the JSON array JavaScript passes to the viewer:
 * {"url": "...", "props": {"source": {"headers": {"Access-Token": "..."}}}}.
 */
public class ImageParamBean {
  private String url;
  private Props props;

  public String getUrl() {
    return url;
  }

  public Props getProps() {
    return props;
  }

  public static class Props {
    private Source source;

    public Source getSource() {
      return source;
    }
  }

  public static class Source {
    private Headers headers;

    public Headers getHeaders() {
      return headers;
    }
  }

  public static class Headers {
    @SerializedName("Access-Token")
    private String accessToken;

    public String getAccessToken() {
      return accessToken;
    }
  }
}
