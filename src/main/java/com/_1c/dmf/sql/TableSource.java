/*
 * Base type for anything an expression reads columns from.
 */
package com._1c.dmf.sql;

public abstract class TableSource {
}
