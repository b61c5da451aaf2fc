uniform mat4 u_MVP;
uniform float u_Scale;
attribute vec4 a_Position;
attribute vec4 a_TexCoord;
varying vec4 v_TexCoord;
void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = u_MVP * vec4(a_Position.xy * u_Scale, a_Position.z, 1.0);
}
