// Stand-in for the PAS host application (not served anywhere): plain registries the host fills, plainest working rules.
package com.dravera.pas.platform.interaspect.interfaceModel;

/**
 * A model object that has been deleted.
 */
public abstract class ADeletedPBaseObject {

}
