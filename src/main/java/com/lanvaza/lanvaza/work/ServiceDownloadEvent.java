package com.lanvaza.lanvaza.work;

/**
 * Declares no fields or methods, so an instance carries no data beyond its type.
 */
public class ServiceDownloadEvent {
}
