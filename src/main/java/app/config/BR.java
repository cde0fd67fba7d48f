package app.config;

/**
 * Data-binding variable ids, in the form the data-binding compiler generates: _all is 0 and the
 * variables of the binding layouts follow in name order.
 */
public class BR {
  public static final int _all = 0;

  public static final int comment = 1;

  public static final int data = 2;

  public static final int favorite = 3;

  public static final int thought = 4;

  public static final int user = 5;

  public static final int viewModel = 6;

  public static final int workspace = 7;
}
