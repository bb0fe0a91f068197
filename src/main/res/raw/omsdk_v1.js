// Stand-in for the IAB Open Measurement SDK's service script (omsdk-v1.js), which is not published openly.
// The OM SDK stand-in (stubs/q3) takes it as the session's script content and runs no script.
