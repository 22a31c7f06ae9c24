// Stand-in for Do a Barrel Roll's RollCamera (nl.enjarai.doabarrelroll.api); not the real interface. A rolled Camera
// implements it.
package nl.enjarai.doabarrelroll.api;

public interface RollCamera {
    float doABarrelRoll$getRoll();
}
