// Local Parse Server for MirrorMagic: 127.0.0.1:1337/parse, PostgreSQL, file-system files adapter.
// Seed images are served at http://127.0.0.1:1337/x/ from seed/static.
const path = require('path');
const express = require('express');
const { ParseServer } = require('parse-server');
const FSFilesAdapter = require('@parse/fs-files-adapter');

process.chdir(__dirname); // the files adapter stores under ./files (git-ignored)
const PORT = +(process.env.PARSE_PORT || 1337);
const DB = process.env.PARSE_DB || 'postgres://parse:parse@127.0.0.1:5432/parsedb';

(async () => {
  const server = new ParseServer({
    databaseURI: DB,
    appId: process.env.PARSE_APP_ID || 'mirrorAppId',
    masterKey: process.env.PARSE_MASTER_KEY || 'mirrorMasterKey',
    clientKey: process.env.PARSE_CLIENT_KEY || 'mirrorClientKey',
    serverURL: `http://127.0.0.1:${PORT}/parse`,
    publicServerURL: `http://127.0.0.1:${PORT}/parse`,
    filesAdapter: new FSFilesAdapter({ filesSubDirectory: '' }),
    masterKeyIps: ['127.0.0.1', '::1', '::ffff:127.0.0.1'],
    allowClientClassCreation: false,
    logLevel: process.env.PARSE_LOG_LEVEL || 'info',
  });
  await server.start();
  const app = express();
  app.use('/parse', server.app);
  app.use('/x', express.static(path.join(__dirname, 'seed', 'static')));
  app.listen(PORT, '127.0.0.1', () => console.log(`parse-server ready on http://127.0.0.1:${PORT}/parse`));
})().catch(e => { console.error('START FAILED', e); process.exit(1); });
