uniform mat4 uMVPMatrix;
uniform float uScale;
attribute vec4 aPosition;
attribute vec4 aTexCoord;
varying vec2 vTex;
void main() {
    gl_Position = uMVPMatrix * vec4(aPosition.xyz * uScale, 1.0);
    vTex = aTexCoord.xy;
}
