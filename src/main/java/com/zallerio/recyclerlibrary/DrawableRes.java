/*
 * An empty final holder class that declares no constants or other members.
 */
package com.zallerio.recyclerlibrary;

public final class DrawableRes {
}
