uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec4 aTexCoord;
varying vec2 vTex;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTex = aTexCoord.xy;
}
