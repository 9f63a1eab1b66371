/* Stand-in for the locker's plug-in SDK, which the locker hands in. */
package com.telvitia.creativelocker.pluginsdk.theme;

public interface IThemePlugin {
}
