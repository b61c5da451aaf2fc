uniform mat4 u_MVP;
attribute vec4 a_Position;
attribute vec4 a_TexCoord;
varying vec4 v_TexCoord;
void main() {
    v_TexCoord = a_TexCoord;
    gl_Position = u_MVP * a_Position;
}
