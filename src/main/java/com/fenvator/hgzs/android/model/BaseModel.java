/*
 * Empty marker interface extended by the login, mall, reader and splash models.
 */
package com.fenvator.hgzs.android.model;

public interface BaseModel {
}
