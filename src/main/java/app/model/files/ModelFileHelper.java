/*
 * Defines the three model directory names, one each for translate, custom and base models, by
 * putting the kind into one shared format, and keeps the ModelSource given at construction.
 */
package app.model.files;

import com.google.android.gms.common.internal.GmsLogger;

import app.model.ModelSource;

public class ModelFileHelper {

  private static final GmsLogger logger = new GmsLogger("ModelFileHelper", "");

  public static final String translateModelsPath =
      String.format("com.google.mlkit.%s.models", "translate");
  public static final String customModelsPath = String.format("com.google.mlkit.%s.models", "custom");
  /**
   * Unlike the other two paths, this one is package-private, so only code in app.model.files can
   * use it.
   */
  static final String baseModelsPath = String.format("com.google.mlkit.%s.models", "base");

  private final ModelSource source;

  public ModelFileHelper(ModelSource source) {
    this.source = source;
  }

}
