package com.lanvaza.model.response;

import java.io.Serializable;

/**
 * The organization a report belongs to. Nothing reads its fields, so it declares none.
 */
public class SimpleOrganization implements Serializable {
}
