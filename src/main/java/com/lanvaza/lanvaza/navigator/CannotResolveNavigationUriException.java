/*
 * Final subtype of IncapableException that adds no fields or behaviour.
 */
package com.lanvaza.lanvaza.navigator;

import com.lanvaza.lanvaza.util.responsibilitychain.IncapableException;

public final class CannotResolveNavigationUriException extends IncapableException {}
