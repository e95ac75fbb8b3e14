// Stand-in for Do a Barrel Roll's RollCamera: a camera with a roll in degrees.
package nl.enjarai.doabarrelroll.api;

public interface RollCamera {
    float doABarrelRoll$getRoll();
}
