/*
 * Empty final class that declares no members and no behaviour.
 */
package com.quavanor.zsalary;

public final class Placeholder
{
}
